/*
 * Drives the driver's order details screen, opened by openDetails on the inherited order, and
 * checks the fields it shows and what each row does when tapped. The confirm row moves the order
 * one step per tap: loaded, then unloaded, then refused. The give-back row either starts
 * UserUnsubscrible or, once the order is finished, shows a refusal and starts nothing. The QR test
 * decodes the bitmap from DriverOrderDetails with ZXing, so the image must hold exactly the order
 * number. The call rows must dial the receiver and the shipper's mobile.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.mtkc.OrderTestBase;
import com.dh.mtkc.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DriverOrderDetalisActivityTest extends OrderTestBase {

	@Test
	public void showsDetailsThenLoadsAndUnloads() throws Exception {
		DriverOrderDetalisActivity a = openDetails();
		assertEquals(order.getOrder_number(), text(a, R.id.driver_order_number_tv));
		assertEquals("太原市小店区煤场", text(a, R.id.driver_start_point_tv));
		assertEquals("石家庄市电厂", text(a, R.id.driver_end_point_tv));
		assertEquals("30", text(a, R.id.transport_weight_tv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.driver_operation_ll).getVisibility());
		// The same row is tapped twice: the first tap confirms loading and the second confirms
		// unloading, so these two asserts cannot swap.
		assertEquals("已确认装货", click(a, R.id.driver_service_sure_rl));
		assertEquals("已确认卸货", click(a, R.id.driver_service_sure_rl));
	}

	@Test
	public void givingBackOpensUnsubscrible() throws Exception {
		DriverOrderDetalisActivity a = openDetails();
		// A null message here goes with the tap starting the next activity, which the next line
		// reads.
		assertNull(click(a, R.id.driver_service_default_ll));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserUnsubscrible.class.getName(), next.getComponent().getClassName());
		// The captured intent is replayed into a new UserUnsubscrible, so the page gets the extras
		// the details screen put on it.
		UserUnsubscrible u = start(UserUnsubscrible.class, next).get();
		assertEquals("退单", text(u, R.id.text_title));
		((EditText) u.findViewById(R.id.driver_unsubscrible_reason_et)).setText("车坏了");
		u.findViewById(R.id.driver_unsubscrible_sure_rl).performClick();
		// The toast is a fixed prefix followed by the reason typed above, and submitting also
		// finishes the page.
		assertEquals("评论信息车坏了", ShadowToast.getTextOfLatestToast());
		assertTrue(u.isFinishing());
	}

	@Test
	public void finishedOrderCannotBeMovedOrGivenBack() throws Exception {
		DriverOrderDetalisActivity a = openDetails();
		// Two taps bring the order to unloaded, the state in which both rows refuse.
		click(a, R.id.driver_service_sure_rl);
		click(a, R.id.driver_service_sure_rl);
		assertEquals("订单已卸货", click(a, R.id.driver_service_sure_rl));
		assertEquals("订单已完成，不能退单", click(a, R.id.driver_service_default_ll));
		// Null proves the refused give-back started no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void qrRowShowsOrderNumberAndItsCode() throws Exception {
		DriverOrderDetalisActivity a = openDetails();
		click(a, R.id.driver_zingcode);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DriverOrderDetails.class.getName(), next.getComponent().getClassName());
		DriverOrderDetails d = start(DriverOrderDetails.class, next).get();
		assertEquals("订单号:" + order.getOrder_number(), text(d, R.id.driver_order_id_tv));
		Bitmap qr = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.driver_zing_code_iv)).getDrawable()).getBitmap();
		// getPixels fills ARGB ints row by row with a stride equal to the width, the layout
		// RGBLuminanceSource expects; decode throws when no code is found, which fails the test.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals(order.getOrder_number(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
	}

	@Test
	public void callRowsDialReceiverAndShipper() throws Exception {
		DriverOrderDetalisActivity a = openDetails();
		a.findViewById(R.id.driver_call_rec_rl).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + RECEIVER, dial.getDataString());
		// Despite its id, driver_navi_rl is expected to dial the shipper's mobile.
		a.findViewById(R.id.driver_navi_rl).performClick();
		assertEquals("tel:" + shipper.getMobile(), shadowOf(a).getNextStartedActivity().getDataString());
	}
}
