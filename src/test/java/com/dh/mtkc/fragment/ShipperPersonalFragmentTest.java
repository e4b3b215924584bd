/*
 * Checks the personal page a logged-in user sees. The name, points, version and face must come
 * from the saved profile, each row must open its own activity, and the about row must pass the
 * about page URL. Exit must store the EXC flag and call System.exit(0), and a driver account must
 * get nothing from the password row. show() and click() share the host field, so click() must
 * follow show().
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.view.CustomeServiceActivity;
import com.dh.mtkc.view.InvoiceRecordActivity;
import com.dh.mtkc.view.UseFeedback;
import com.dh.mtkc.view.UserCertificationComper;
import com.dh.mtkc.view.UserSetPW;
import com.dh.mtkc.view.UserShowTerms;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShipperPersonalFragmentTest extends ServerTestBase {

	FragmentActivity host;

	/**
	 * Runs the transaction at once so the views exist when show() returns.
	 */
	FragmentActivity show() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShipperPersonalFragment())
				.commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	String click(int id) {
		host.findViewById(id).performClick();
		// Returns only the class name of the next started intent, so the click is expected to
		// start an activity.
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsProfileAndOpensEachRow() throws Exception {
		int userid = login("13900000002", "comper").getUserid();
		File jpg = new File(app.getCacheDir(), "face.jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		// A 2x2 four-colour bitmap is saved as a JPEG so there is a real image to upload as the
		// face.
		Bitmap.createBitmap(new int[] { Color.RED, Color.BLUE, Color.GREEN, Color.BLACK }, 2, 2, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// The upload and the name update go straight through GetJsonData, not through the page,
		// and the second login picks them up.
		assertEquals(200, GetJsonData.sendIcon(userid, jpg, "face"));
		GetJsonData.UserInfoUpdate(userid, "&truename=张三");
		login("13900000002", "comper"); // 再次登录，存下带头像和姓名的资料
		show();
		assertEquals("张三", ((TextView) host.findViewById(R.id.shipper_truename)).getText().toString());
		assertEquals("0积分", ((TextView) host.findViewById(R.id.shipper_point)).getText().toString());
		assertEquals("版本号：1.0", ((TextView) host.findViewById(R.id.version1)).getText().toString());
		final ImageView face = (ImageView) host.findViewById(R.id.shipper_face);
		waitFor(() -> face.getDrawable() != null);

		assertEquals(UserCertificationComper.class.getName(), click(R.id.shipper_certification));
		assertEquals(InvoiceRecordActivity.class.getName(), click(R.id.layout_gender));
		assertEquals(CustomeServiceActivity.class.getName(), click(R.id.layout_age));
		assertEquals(UseFeedback.class.getName(), click(R.id.layout_health));
		assertEquals(UserSetPW.class.getName(), click(R.id.layout_shipper_setpw));
		host.findViewById(R.id.layout_place).performClick();
		// Unlike the rows above, the about row reaches its screen asynchronously, so the test
		// waits before taking the intent.
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent about = shadowOf(host).getNextStartedActivity();
		assertEquals(UserShowTerms.class.getName(), about.getComponent().getClassName());
		assertEquals("http://api.freight.example/api/index.php/page/about", about.getStringExtra("WEBVIEW"));

		// 退出：记下 EXC 后结束进程（这里拦下 System.exit）
		SecurityManager before = System.getSecurityManager();
		// The empty checkPermission lets every other operation through, including restoring the
		// previous manager in finally; only checkExit throws, carrying the status in its message.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			host.findViewById(R.id.shipper_esc).performClick();
			// Reached only if the click returns without calling System.exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The flag is read after the manager is restored, showing it was written before exit was
		// attempted.
		assertTrue(app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("EXC", false));
	}

	@Test
	public void driverCannotChangePasswordHere() {
		login("13900000003", "per");
		show().findViewById(R.id.layout_shipper_setpw).performClick();
		// A driver's tap on the password row must start no activity.
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
