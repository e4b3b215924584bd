/*
 * Hosts DriverServiceFragment in a bare FragmentActivity once an order has been taken. It waits
 * for the order to appear, then checks its number, end point and loading fee. Tapping the receiver
 * row must only prepare a dial intent to RECEIVER's number.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dh.mtkc.OrderTestBase;
import com.dh.mtkc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DriverServiceFragmentTest extends OrderTestBase {

	@Test
	public void showsTheTakenOrderAndCallsTheReceiver() throws Exception {
		takeOrder();
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverServiceFragment())
				.commit();
		// The fragment fills its views asynchronously, so the wait ends only once the order number
		// text is non-empty.
		waitFor(() -> host.findViewById(R.id.driver_order_number_tv) != null
				&& text(host, R.id.driver_order_number_tv).length() > 0);
		assertEquals(order.getOrder_number(), text(host, R.id.driver_order_number_tv));
		assertEquals("石家庄市电厂", text(host, R.id.driver_end_point_tv));
		assertEquals("10元", text(host, R.id.driver_loading_fee_tv));
		host.findViewById(R.id.driver_call_rec_rl).performClick();
		Intent dial = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + RECEIVER, dial.getDataString());
	}
}
