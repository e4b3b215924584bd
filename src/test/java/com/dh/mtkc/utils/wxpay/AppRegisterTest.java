/*
 * Checks that the WeChat refresh broadcast makes the app register Constants.APP_ID with the WeChat
 * API, and that WXEntryActivity finishes itself as soon as it is set up.
 */
package com.dh.mtkc.utils.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dh.mtkc.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

	@Test
	public void broadcastRegistersAppIdWithWeChat() {
		// Cleared first so the assertion can pass only if this broadcast set it.
		WXAPIFactory.lastRegisteredAppId = null;
		RuntimeEnvironment.getApplication()
				.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Broadcast receivers run on the main looper, so it is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Constants.APP_ID, WXAPIFactory.lastRegisteredAppId);
	}

	@Test
	public void weChatEntryStartsAndFinishes() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
