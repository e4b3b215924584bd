/*
 * Tests the driver's profile fragment in a bare FragmentActivity. The profile must show version,
 * VIP days, real name, points and face, and each row must open its own screen. Other tests check
 * that result code 1 reloads the profile and that destroying the host before the About Us reply
 * arrives starts nothing.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.view.CustomeServiceActivity;
import com.dh.mtkc.view.UserCarInfo;
import com.dh.mtkc.view.UserCertificationDriver;
import com.dh.mtkc.view.UserPayment;
import com.dh.mtkc.view.UserPreferRote;
import com.dh.mtkc.view.UserSetActivity;
import com.dh.mtkc.view.UserSetPW;
import com.dh.mtkc.view.UserShowTerms;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DriverPersonalFragmentTest extends ServerTestBase {

	private static String text(FragmentActivity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	@Test
	public void showsProfileAndEachRowOpensItsScreen() throws Exception {
		UserInfo me = login("13800000061", "per");
		GetJsonData.UserInfoUpdate(me.getUserid(), "&truename=赵师傅");
		File face = File.createTempFile("face", ".jpg");
		face.deleteOnExit();
		// A real 64x64 JPEG is written so the face image can be decoded and shown; this upload's
		// status is not checked.
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		FileOutputStream out = new FileOutputStream(face);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		GetJsonData.sendIcon(me.getUserid(), face, "face");
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new DriverPersonalFragment()).commit();
		// Non-empty points text is taken as the sign that the profile reply has been applied to
		// the views.
		waitFor(() -> host.findViewById(R.id.per_point) != null && text(host, R.id.per_point).length() > 0);
		assertEquals("版本号：1.0", text(host, R.id.version));
		assertEquals("会员还有0天到期", text(host, R.id.personal_viptime));
		assertEquals("赵师傅", text(host, R.id.per_truename));
		assertEquals("0积分", text(host, R.id.per_point));
		// The face arrives separately from the text fields, so it has its own wait.
		waitFor(() -> ((ImageView) host.findViewById(R.id.per_face)).getDrawable() != null);

		// rows[i] must open screens[i]; the two arrays are paired by index and must stay the same
		// length.
		int[] rows = { R.id.per_certification, R.id.driver_vip_pay_rl, R.id.driver_perference_rl,
				R.id.driver_carinfo_rl, R.id.driver_certification_rl, R.id.driver_service_rl,
				R.id.driver_feedback_rl, R.id.driver_about_rl };
		Class<?>[] screens = { UserCertificationDriver.class, UserPayment.class, UserPreferRote.class,
				UserCarInfo.class, UserSetPW.class, CustomeServiceActivity.class, UserSetActivity.class,
				UserShowTerms.class };
		// A one-element array lets the lambda store the intent it read, since locals captured by a
		// lambda must be effectively final.
		final Intent[] got = new Intent[1];
		for (int i = 0; i < rows.length; i++) {
			host.findViewById(rows[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so it is kept from inside the
			// wait instead of being read again.
			waitFor(() -> (got[0] = shadowOf(host).getNextStartedActivity()) != null);
			assertEquals(screens[i].getName(), got[0].getComponent().getClassName());
		}
		// 关于我们：地址来自 protocol/about
		assertEquals("http://api.freight.example/api/index.php/page/about", got[0].getStringExtra("WEBVIEW"));
	}

	private static FragmentActivity showProfile(FragmentActivity host) throws Exception {
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new DriverPersonalFragment()).commit();
		// Waits on the same points text as the first test, so callers get a host whose profile has
		// been applied.
		waitFor(() -> host.findViewById(R.id.per_point) != null && text(host, R.id.per_point).length() > 0);
		return host;
	}

	@Test
	public void aResultOf1AfterAboutUsReloadsTheProfile() throws Exception {
		UserInfo me = login("13800000062", "per");
		FragmentActivity host = showProfile(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		host.findViewById(R.id.driver_about_rl).performClick();
		// The About Us intent is drained first, so the next read returns the payment screen's
		// intent.
		waitFor(() -> shadowOf(host).getNextStartedActivity() != null);
		host.findViewById(R.id.driver_vip_pay_rl).performClick();
		Intent pay = shadowOf(host).getNextStartedActivity();
		// The name changes on the server before result code 1 is delivered, so the new name
		// appearing shows a reload happened.
		GetJsonData.UserInfoUpdate(me.getUserid(), "&truename=钱师傅");
		shadowOf(host).receiveResult(pay, 1, null);
		waitFor(() -> "钱师傅".equals(text(host, R.id.per_truename)));
	}

	@Test
	public void leavingBeforeAboutUsArrivesOpensNothing() throws Exception {
		login("13800000063", "per");
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		showProfile(c.get());
		c.get().findViewById(R.id.driver_about_rl).performClick();
		c.pause().stop().destroy(); // 主线程还没处理回复
		// Waits until the fragment's worker threads have ended and their posts have run, so a late
		// reply has had its chance to start an activity.
		waitForWorkers(DriverPersonalFragment.class);
		// The destroyed host started nothing.
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}
}
