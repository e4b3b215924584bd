package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.Robolectric;

public class UserHomeTab_CarTest extends ServerTestBase {

	@Test
	public void theFourTabsSwitchTheirFragmentsAndTheTitle() throws Exception {
		login("13800000001", "per");
		// 只建到 onCreate：碎片只建不画，各标签页的布局不在此测试之内
		UserHomeTab_Car home = Robolectric.buildActivity(UserHomeTab_Car.class, new Intent().putExtra("requestCode", 0))
				.create().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTab(home, "首页", View.VISIBLE, DriverHomeFragment.class);
		home.findViewById(R.id.button_state2_car).performClick();
		assertTab(home, "订单", View.INVISIBLE, DriverOrdersList.class);
		home.findViewById(R.id.button_state3_car).performClick();
		assertTab(home, "回货", View.INVISIBLE, DriverShipBack.class);
		home.findViewById(R.id.button_state4_car).performClick();
		assertTab(home, "我的", View.INVISIBLE, DriverPersonalFragment.class);
		home.findViewById(R.id.button_state1_car).performClick();
		assertTab(home, "首页", View.VISIBLE, DriverHomeFragment.class);
	}

	// 标题、筛选按钮，以及容器里唯一显示着的碎片
	private static void assertTab(UserHomeTab_Car home, String title, int filter, Class<?> shown) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title, ((TextView) home.findViewById(R.id.title_content_tv)).getText().toString());
		assertEquals(filter, home.findViewById(R.id.title_select_car_rl).getVisibility());
		FragmentManager fm = home.getSupportFragmentManager();
		String visible = null;
		for (Class<?> c : Arrays.asList(DriverHomeFragment.class, DriverOrdersList.class, DriverShipBack.class,
				DriverPersonalFragment.class)) {
			Fragment f = fm.findFragmentByTag(c.getName());
			if (f != null && f.isAdded() && !f.isHidden()) {
				assertEquals(null, visible);
				visible = c.getName();
			}
		}
		assertEquals(shown.getName(), visible);
	}
}
