/*
 * Checks that UserShowTerms shows the TITLE extra as its title and loads the WEBVIEW extra's
 * address. One test builds the "about us" intent the way the personal centre does, from
 * getAboutMe; the other opens the terms through the register screen's link. The back button
 * finishes the screen.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dh.mtkc.R;
import com.dh.mtkc.constant.ConstantValues;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.UserInfo;

import net.HttpClientUtil;

import org.junit.Test;

public class UserShowTermsTest extends AccountTestBase {

	private String shownUrl(UserShowTerms a) {
		// The WebView shadow only records the last URL it was asked to load; nothing is fetched.
		return shadowOf((WebView) a.findViewById(R.id.show_wb)).getLastLoadedUrl();
	}

	@Test
	public void showsTheAboutUsPageAsThePersonalTabsOpenIt() throws Exception {
		// 个人中心"关于我们"的做法：getAboutMe() 取地址，再带 WEBVIEW/TITLE 打开 UserShowTerms
		UserInfo about = GetJsonData.getAboutMe();
		assertEquals(200, about.getCode());
		Intent intent = new Intent(app, UserShowTerms.class);
		Bundle bundle = new Bundle();
		bundle.putString("WEBVIEW", about.getAddress());
		bundle.putString("TITLE", "关于我们");
		intent.putExtras(bundle);
		UserShowTerms a = start(UserShowTerms.class, intent).get();
		assertEquals("关于我们", text(a, R.id.text_title));
		assertEquals(about.getAddress(), shownUrl(a));
		// Because the WebView fetches nothing, the same address is fetched directly to confirm the
		// server serves the 关于我们 page.
		assertTrue(new HttpClientUtil().sendGet(shownUrl(a)).contains("关于我们"));
		click(a, R.id.button_backward);
		assertTrue(a.isFinishing());
	}

	@Test
	public void showsTheTermsPageFromRegister() {
		UserRegister register = start(UserRegister.class, null).get();
		click(register, R.id.register_terms);
		// Reuses the exact intent the register screen builds for its terms link.
		Intent intent = shadowOf(register).getNextStartedActivity();
		UserShowTerms a = start(UserShowTerms.class, intent).get();
		assertEquals("服务条款", text(a, R.id.text_title));
		assertEquals(ConstantValues.PROTOCOL, shownUrl(a));
	}
}
