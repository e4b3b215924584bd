/*
 * Drives UserRegister. A full shipper registration uses the SMS code issued by the test server and
 * ends on UserLogin, with the new account logging in as type "com". An empty field, a short mobile
 * and unticked terms are refused locally, so their toasts are read right away. A wrong code is
 * refused by the server, shown with its error number, and leaves no account behind.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserRegisterTest extends AccountTestBase {

	/** Fills the form and taps register. */
	private UserRegister register(String mobile, String code, String password, boolean terms) {
		UserRegister a = start(UserRegister.class, null).get();
		type(a, R.id.register_mobile, mobile);
		type(a, R.id.register_yzm, code);
		type(a, R.id.register_password, password);
		((CheckBox) a.findViewById(R.id.register_checkbox)).setChecked(terms);
		click(a, R.id.resgister_zc);
		return a;
	}

	@Test
	public void registersAShipperWithTheSmsCode() throws Exception {
		UserRegister a = start(UserRegister.class, null).get();
		// This chooses the account type that the final login reports as "com".
		click(a, R.id.reg_cer_com);
		type(a, R.id.register_mobile, "13900000001");
		click(a, R.id.register_getyzm);
		waitToast("正发送验证码,请注意查收！");
		// While the code is on its way, the button is disabled and its label counts down, ending
		// in 秒.
		assertFalse(a.findViewById(R.id.register_getyzm).isEnabled());
		assertTrue(text(a, R.id.register_getyzm).endsWith("秒"));
		type(a, R.id.register_yzm, server.lastCode("13900000001"));
		type(a, R.id.register_password, "abc123");
		((CheckBox) a.findViewById(R.id.register_checkbox)).setChecked(true);
		click(a, R.id.resgister_zc);
		assertEquals(UserLogin.class.getName(), waitStarted(a).getComponent().getClassName());
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("com", GetJsonData.UserLogin("13900000001&", "abc123").getType());
	}

	@Test
	public void refusesAnEmptyField() {
		register("13900000001", "", "abc123", true);
		assertEquals("请完善您的信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesABadMobile() {
		// Only seven digits, so the mobile format check rejects it.
		register("1390000", "123456", "abc123", true);
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesUntickedTerms() {
		register("13900000001", "123456", "abc123", false);
		assertEquals("请阅读并同意服务条款", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesAWrongCode() throws Exception {
		UserRegister a = register("13900000001", "000000", "abc123", true);
		waitToast("104错误：验证码错误");
		assertNull(shadowOf(a).getNextStartedActivity());
		// Login then gets 103 instead of 200, so the refused registration left no working account.
		assertEquals(103, GetJsonData.UserLogin("13900000001&", "abc123").getCode());
	}
}
