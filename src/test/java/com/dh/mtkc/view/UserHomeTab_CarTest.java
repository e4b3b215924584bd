/*
 * Opens the driver home, UserHomeTab_Car, as a "per" user and clicks the four bottom buttons in
 * turn, ending back on the first. After each click, assertTab checks the title and whether the
 * filter button shows, which it does only on the home tab. It also checks that exactly one of the
 * four fragments, looked up in the support FragmentManager by its class name as tag, is added and
 * not hidden, and that a known view inside that fragment is on screen.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.fragment.DriverHomeFragment;
import com.dh.mtkc.fragment.DriverOrdersList;
import com.dh.mtkc.fragment.DriverPersonalFragment;
import com.dh.mtkc.fragment.DriverShipBack;

import java.util.Arrays;

import org.junit.Test;

public class UserHomeTab_CarTest extends ServerTestBase {

	@Test
	public void theFourTabsSwitchTheirFragmentsAndTheTitle() throws Exception {
		login("13800000001", "per");
		UserHomeTab_Car home = start(UserHomeTab_Car.class, new Intent(app, UserHomeTab_Car.class)
				.putExtra("requestCode", 0)).get();
		assertTab(home, "首页", View.VISIBLE, DriverHomeFragment.class, R.id.order_book_list_xlv);
		home.findViewById(R.id.button_state2_car).performClick();
		assertTab(home, "订单", View.INVISIBLE, DriverOrdersList.class, R.id.service_ordertype_viewPager);
		home.findViewById(R.id.button_state3_car).performClick();
		assertTab(home, "回货", View.INVISIBLE, DriverShipBack.class, R.id.shipback_wv);
		home.findViewById(R.id.button_state4_car).performClick();
		assertTab(home, "我的", View.INVISIBLE, DriverPersonalFragment.class, R.id.driver_esc);
		home.findViewById(R.id.button_state1_car).performClick();
		assertTab(home, "首页", View.VISIBLE, DriverHomeFragment.class, R.id.order_book_list_xlv);
	}

	// 标题、筛选按钮，容器里唯一显示着的碎片，及其视图
	private static void assertTab(UserHomeTab_Car home, String title, int filter, Class<?> shown, int viewId) {
		// Fragment transactions commit asynchronously, so the main looper is idled first to apply
		// the switch.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title, ((TextView) home.findViewById(R.id.title_content_tv)).getText().toString());
		assertEquals(filter, home.findViewById(R.id.title_select_car_rl).getVisibility());
		FragmentManager fm = home.getSupportFragmentManager();
		String visible = null;
		for (Class<?> c : Arrays.asList(DriverHomeFragment.class, DriverOrdersList.class, DriverShipBack.class,
				DriverPersonalFragment.class)) {
			// A fragment that was never added returns null and is skipped.
			Fragment f = fm.findFragmentByTag(c.getName());
			if (f != null && f.isAdded() && !f.isHidden()) {
				// A second added, unhidden fragment fails here, so two fragments showing at once
				// is caught.
				assertEquals(null, visible);
				visible = c.getName();
			}
		}
		assertEquals(shown.getName(), visible);
		// isShown also requires every ancestor to be visible, so a view inside a hidden fragment
		// fails.
		assertTrue(fm.findFragmentByTag(visible).getView().findViewById(viewId).isShown());
	}
}
