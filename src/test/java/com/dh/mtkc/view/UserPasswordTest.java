/*
 * Covers the two password screens. On UserForgetPW the mobile is typed in; on UserSetPW it is
 * filled from the stored user and locked. reset requests an SMS code, reads it back with
 * server.lastCode, types the new password and submits. Each result is checked by logging in
 * directly through GetJsonData.UserLogin. Code 200 means the password works, and 102 is what the
 * old password gets after a change.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserPasswordTest extends AccountTestBase {

	/** Asks for the SMS code, types it and the new password, and submits. */
	private void reset(Activity a, String mobile, String password) throws Exception {
		// reset expects the mobile field to be filled already, either typed by the test or
		// pre-filled.
		click(a, R.id.forgetpw_getyzm);
		waitToast("正发送验证码,请注意查收！");
		// The code is read only after the sending toast, so the server has issued it by then.
		type(a, R.id.forgetpw_yzm, server.lastCode(mobile));
		type(a, R.id.forgetpw_password, password);
		click(a, R.id.forgetpw_zc);
	}

	@Test
	public void forgottenPasswordIsResetThenBackToLogin() throws Exception {
		login("13700000001", "per");
		UserForgetPW a = start(UserForgetPW.class, null).get();
		assertEquals("忘记密码", text(a, R.id.text_title));
		type(a, R.id.forgetpw_mobile, "13700000001");
		reset(a, "13700000001", "newpass");
		assertEquals(UserLogin.class.getName(), waitStarted(a).getComponent().getClassName());
		assertEquals("成功修改密码,请重新登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The mobile is passed with a trailing & here, as in every direct UserLogin call in these
		// tests.
		assertEquals(200, GetJsonData.UserLogin("13700000001&", "newpass").getCode());
	}

	@Test
	public void changesThePasswordOfTheStoredUser() throws Exception {
		login("13700000002", "comper");
		UserSetPW a = start(UserSetPW.class, null).get();
		assertEquals("13700000002", text(a, R.id.forgetpw_mobile));
		assertFalse(a.findViewById(R.id.forgetpw_mobile).isEnabled());
		reset(a, "13700000002", "654321");
		// UserSetPW only finishes, whereas the forgot-password flow also starts UserLogin.
		waitFor(() -> a.isFinishing());
		assertEquals("成功修改密码,请重新登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(102, GetJsonData.UserLogin("13700000002&", "123456").getCode());
		assertEquals(200, GetJsonData.UserLogin("13700000002&", "654321").getCode());
	}

	@Test
	public void changeRefusesAPasswordUnderSixCharacters() throws Exception {
		login("13700000003", "per");
		UserSetPW a = start(UserSetPW.class, null).get();
		// "12345" is five characters, one short of the minimum. A code was still requested, so the
		// length check is what refuses the change.
		reset(a, "13700000003", "12345");
		assertEquals("您的密码少于6位！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The old password must still log in after the refusal.
		assertEquals(200, GetJsonData.UserLogin("13700000003&", "123456").getCode());
	}

	@Test
	public void codeRequestWithTheServerDownSaysTryLater() throws Exception {
		// With the server stopped before the screen opens, the code request fails.
		server.stop();
		UserForgetPW a = start(UserForgetPW.class, null).get();
		type(a, R.id.forgetpw_mobile, "13700000004");
		click(a, R.id.forgetpw_getyzm);
		waitToast("发送失败,请稍后再试");
	}
}
