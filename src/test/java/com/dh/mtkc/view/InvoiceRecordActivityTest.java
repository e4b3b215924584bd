/*
 * Logs in a shipper account and publishes one load through ShipperOrderFragmentTest.publish. It
 * then checks that InvoiceRecordActivity lists exactly that record, with its start and end and
 * fixed money, weight and coal type values.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.fragment.ShipperOrderFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InvoiceRecordActivityTest extends ServerTestBase {

	/**
	 * Reads a child TextView of a list row, so the adapter's row views can be checked without
	 * attaching them to the screen.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsShippingRecords() throws Exception {
		int userid = login("13900000004", "com").getUserid();
		ShipperOrderFragmentTest.publish(userid, "山西省大同市", "河北省唐山市");
		InvoiceRecordActivity a = start(InvoiceRecordActivity.class, null).get();
		assertEquals("发货记录", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
		final ListView list = (ListView) a.findViewById(R.id.inred_list);
		// The adapter is set only after the records arrive, so the test polls for it before
		// reading any row.
		waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The first column holds a timestamp such as yyyy-MM-dd HH:mm:ss; it is checked by pattern
		// because its value depends on when the load was published.
		assertTrue(text(row, R.id.inred_id).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("山西省大同市", text(row, R.id.inv_start));
		assertEquals("河北省唐山市", text(row, R.id.inv_end));
		assertEquals("300", text(row, R.id.inv_money));
		assertEquals("5", text(row, R.id.inv_weight));
		assertEquals("块煤", text(row, R.id.inv_type));
	}
}
