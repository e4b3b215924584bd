/*
 * Drives UserLogin against the test server. The accounts that login(...) sets up answer to
 * password 123456, and logIn types the credentials and taps the button. A successful login goes
 * home by account type, "per" to UserHomeTab_Car and the shipper types to UserHomeTab_Shipper,
 * saves the type and the user, and finishes the screen. An empty field or an offline device is
 * refused at once with a toast; an unknown user or a wrong password is refused only after the
 * server answers. A ticked auto-login skips straight home on the next start, and two Back presses
 * exit.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.SharedData;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class UserLoginTest extends AccountTestBase {

	private UserLogin logIn(String mobile, String password) {
		// A null intent starts the screen the way a launch with no extras would.
		UserLogin a = start(UserLogin.class, null).get();
		type(a, R.id.user_login_username, mobile);
		type(a, R.id.login_password, password);
		click(a, R.id.login_gotoHome);
		return a;
	}

	@Test
	public void logsInToTheHomeOfEachType() throws Exception {
		login("13800000001", "per");
		login("13800000002", "comper");
		UserLogin a = logIn("13800000001", "123456");
		// The request completes off the main thread, so wait for the started activity rather than
		// reading it at once.
		assertEquals(UserHomeTab_Car.class.getName(), waitStarted(a).getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The account type is kept under TYPE in the "userinfo" preferences.
		assertEquals("per", a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("TYPE", null));
		a = logIn("13800000002", "123456");
		assertEquals(UserHomeTab_Shipper.class.getName(), waitStarted(a).getComponent().getClassName());
		// The second login replaces the stored user.
		assertEquals("13800000002", new SharedData(app).getUserData().getMobile());
	}

	@Test
	public void tickedAutoLoginGoesHomeOnTheNextStart() throws Exception {
		login("13800000003", "com");
		UserLogin a = start(UserLogin.class, null).get();
		((CheckBox) a.findViewById(R.id.login_autologin)).setChecked(true);
		type(a, R.id.user_login_username, "13800000003");
		type(a, R.id.login_password, "123456");
		click(a, R.id.login_gotoHome);
		waitStarted(a);
		UserLogin again = start(UserLogin.class, null).get();
		// The new instance redirects during its own start, so no wait is needed. A "com" account
		// lands on the shipper home.
		assertEquals(UserHomeTab_Shipper.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void refusesEmptyFields() {
		UserLogin a = logIn("13800000001", "");
		// An empty password is caught before any request, so the toast can be read immediately.
		assertEquals("请完善您的信息", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void refusesToLogInOffline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes a disconnected Wi-Fi network the active one, so the network check fails before any
		// request is sent.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		UserLogin a = logIn("13800000001", "123456");
		assertEquals("请连接网络后登录", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void refusesAnUnknownUser() throws Exception {
		UserLogin a = logIn("13800000009", "123456");
		// This refusal comes from the server's answer, hence waitToast.
		waitToast("用户不存在");
		assertFalse(a.isFinishing());
	}

	@Test
	public void refusesAWrongPassword() throws Exception {
		login("13800000001", "per");
		UserLogin a = logIn("13800000001", "654321");
		waitToast("用户名或密码错误");
		assertFalse(a.isFinishing());
	}

	@Test
	public void doubleBackExits() {
		UserLogin a = start(UserLogin.class, null).get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back press only warns and leaves the screen open.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
		// 未经"退出"按钮离开：EXC为false，下次仍可自动登录
		assertTrue(a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).contains("EXC"));
		// The default of true makes this fail if EXC was not written as false.
		assertFalse(a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("EXC", true));
	}
}
