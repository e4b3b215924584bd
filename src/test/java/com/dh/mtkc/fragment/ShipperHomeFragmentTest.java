/*
 * Starts the shipper home screen with the GPS last known position set in Taiyuan and checks its
 * map. The count of drivers inside the box around that position must be right, and the box corners
 * must be saved to preferences. The publish button must hand the position to SippingActivity, the
 * count must survive a recreate, and choosing another tab must stop the location client. Goods and
 * driver orders are put on the server before the screen starts.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dh.mtkc.R;
import com.dh.mtkc.ShipperTestBase;
import com.dh.mtkc.view.SippingActivity;
import com.dh.mtkc.view.UserHomeTab_Shipper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class ShipperHomeFragmentTest extends ShipperTestBase {

	/**
	 * Enables the GPS provider and gives it a fresh last known fix, so the screen's location
	 * lookup has a position to use.
	 */
	private void inTaiyuan() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.8706);
		fix.setLongitude(112.5489);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * A null-safe check of the count text, used where the view may not exist yet, such as right
	 * after a recreate.
	 */
	private static boolean counted(UserHomeTab_Shipper home, String text) {
		TextView count = (TextView) home.findViewById(R.id.shipper_map_tv);
		return count != null && text.equals(count.getText().toString());
	}

	@Test
	public void mapCountsDriversInTheVisibleBoxAndPublishOpensSipping() throws Exception {
		shipper("13800000001", true);
		String goods = publish(2);
		// Two drivers take the same goods at different positions; only the first lies within half
		// a degree of the fix.
		takeOrder("13900000001", "晋A11111", goods, 37.9, 112.6); // 太原，在可见范围内
		takeOrder("13900000002", "冀B22222", goods, 39.63, 118.18); // 唐山，范围外
		inTaiyuan();

		final UserHomeTab_Shipper home = start(UserHomeTab_Shipper.class,
				new Intent(app, UserHomeTab_Shipper.class).putExtra("requestCode", 0)).get();
		waitFor(() -> home.findViewById(R.id.shipper_map_tv) != null
				&& "周边共有车1辆".equals(((TextView) home.findViewById(R.id.shipper_map_tv)).getText().toString()));
		SharedPreferences sp = app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// The saved box is the fix plus and minus 0.5 degrees. For example, 37.8706 + 0.5 =
		// 38.3706 gives the top latitude and 112.5489 - 0.5 = 112.0489 the bottom longitude.
		assertEquals(38.3706, Double.parseDouble(sp.getString("top_lat", null)), 1e-9);
		assertEquals(113.0489, Double.parseDouble(sp.getString("top_log", null)), 1e-9);
		assertEquals(37.3706, Double.parseDouble(sp.getString("bot_lat", null)), 1e-9);
		assertEquals(112.0489, Double.parseDouble(sp.getString("bot_log", null)), 1e-9);

		home.findViewById(R.id.FHbtn).performClick();
		Intent sipping = shadowOf(home).getNextStartedActivity();
		assertEquals(SippingActivity.class.getName(), sipping.getComponent().getClassName());
		assertEquals(37.8706, sipping.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(112.5489, sipping.getDoubleExtra("log", 0), 1e-9);
		// Opening the publish screen also finishes the home screen.
		assertTrue(home.isFinishing());
	}

	@Test
	public void mapStillCountsAfterTheScreenIsRecreated() throws Exception {
		shipper("13800000001", true);
		inTaiyuan();
		ActivityController<UserHomeTab_Shipper> c = start(UserHomeTab_Shipper.class,
				new Intent(app, UserHomeTab_Shipper.class).putExtra("requestCode", 0));
		// No goods were published in this test, so the count is zero both before and after the
		// recreate.
		waitFor(() -> counted(c.get(), "周边共有车0辆"));
		final UserHomeTab_Shipper home = c.recreate().get(); // 例如转屏
		waitFor(() -> counted(home, "周边共有车0辆"));
	}

	@Test
	public void leavingTheHomeTabStopsLocating() throws Exception {
		shipper("13800000001", true);
		UserHomeTab_Shipper home = start(UserHomeTab_Shipper.class,
				new Intent(app, UserHomeTab_Shipper.class).putExtra("requestCode", 0)).get();
		// The map fragment is captured before the tab switch so its mLocClient field can still be
		// read by reflection afterwards.
		Fragment map = home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
		((ViewGroup) home.findViewById(R.id.view_tab)).getChildAt(1).performClick();
		// Idling the main looper lets the work queued by the tab click run before the client is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((LocationClient) ReflectionHelpers.getField(map, "mLocClient")).isStarted());
	}
}
