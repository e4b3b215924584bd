/*
 * Opens the customer service screen from the login screen's phone button, waits for the service
 * number to load, and checks the dial intent it prepares.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dh.mtkc.R;

import org.junit.Test;

public class CustomeServiceActivityTest extends AccountTestBase {

	@Test
	public void showsTheServiceNumberAndDialsIt() throws Exception {
		UserLogin login = start(UserLogin.class, null).get();
		click(login, R.id.button_phone);
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(CustomeServiceActivity.class.getName(), open.getComponent().getClassName());
		// Robolectric only records started activities, so the recorded intent is started by hand
		// to get the real screen.
		CustomeServiceActivity a = start(CustomeServiceActivity.class, open).get();
		waitFor(() -> text(a, R.id.tv_kf).length() > 0);
		assertEquals("4000123456", text(a, R.id.tv_kf));
		click(a, R.id.servier_call);
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000123456", dial.getDataString());
	}
}
