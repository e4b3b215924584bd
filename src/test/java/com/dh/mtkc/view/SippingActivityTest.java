/*
 * Exercises the shipper's publish page SippingActivity against the test server through the widgets
 * a user would touch. open starts the page at a fixed map position and waits for four asynchronous
 * loads. It reads the private fields name and status by reflection, because their arrival changes
 * nothing on screen. Picker answers are fed back through receiveResult as if SelectPCAList had
 * replied. The tests cover a full publish checked field by field via goods/details, a coal-type
 * tap before the types arrive, backing out of the start picker, an uncertified shipper and three
 * refusals.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ShipperTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SippingActivityTest extends ShipperTestBase {

	/**
	 * Opens the publish page at the home map's position in Taiyuan and waits for the address, the coal types and
	 * the certification status (the last two show nothing when they arrive, so their fields are read).
	 */
	private SippingActivity open() throws Exception {
		// The server's certification status is read first, so the wait below can tell when the
		// page has fetched the same value.
		final int status = api("user/get_info?userid=" + shipper.getUserid()).getJSONObject("data").getInt("status");
		final SippingActivity sip = start(SippingActivity.class,
				new Intent(app, SippingActivity.class).putExtra("log", 112.5489).putExtra("lat", 37.8706)).get();
		// All four must hold together: the start province and city text, a non-empty start
		// address, at least one coal type in name, and status equal to the server's value.
		waitFor(() -> "山西省太原市".equals(text(sip, R.id.start_ProvinceCityArea))
				&& text(sip, R.id.start_id).length() > 0
				&& ((String[]) ReflectionHelpers.getField(sip, "name")).length > 0
				&& (Integer) ReflectionHelpers.getField(sip, "status") == status);
		return sip;
	}

	private static String text(SippingActivity sip, int id) {
		return ((TextView) sip.findViewById(id)).getText().toString();
	}

	private static void type(SippingActivity sip, int id, String value) {
		((EditText) sip.findViewById(id)).setText(value);
	}

	/** The destination picker (SelectPCAList) answers a province and city. */
	private static void pickDestination(SippingActivity sip, String address) {
		sip.findViewById(R.id.end_ProvinceCityArea).performClick();
		Intent pick = shadowOf(sip).getNextStartedActivity();
		assertEquals(SelectPCAList.class.getName(), pick.getComponent().getClassName());
		// The destination picker is asked with ADDRESSTYPE 1, and the reply carries the same type
		// back.
		assertEquals("1", pick.getStringExtra("ADDRESSTYPE"));
		// Result code 0 equals Activity.RESULT_CANCELED, yet the page is expected to take the
		// address from the extras anyway.
		shadowOf(sip).receiveResult(pick, 0, new Intent().putExtra("ADDRESS", address).putExtra("ADDRESSTYPE", "1"));
	}

	@Test
	public void certifiedShipperPublishesLoadWithCoalIndices() throws Exception {
		shipper("13800000001", true);
		final SippingActivity sip = open();
		assertEquals("山西省太原市", text(sip, R.id.start_id));
		assertEquals("13800000001", text(sip, R.id.consigneer_call));

		pickDestination(sip, "河北省唐山市");
		assertEquals("河北省唐山市", text(sip, R.id.end_ProvinceCityArea));
		sip.findViewById(R.id.end_id).requestFocus();
		type(sip, R.id.end_id, "港口");
		sip.findViewById(R.id.total_weight).requestFocus(); // 目的地失去焦点时算距离
		waitFor(() -> text(sip, R.id.Distance).length() > 0);
		double km = Double.parseDouble(text(sip, R.id.Distance));
		// Any computed distance between 450 and 600 km is accepted; if the check fails, the
		// message shows the actual value.
		assertTrue(km + " km", km > 450 && km < 600);

		sip.findViewById(R.id.baotime).performClick();
		// Item 1 of the retention dialog is the 48-hour choice, as the next assert confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("保留时间:48小时", text(sip, R.id.baotime));

		sip.findViewById(R.id.type_Group).performClick();
		// type_Group reveals the type_chile panel that holds sip_KM_btn, so it must be tapped
		// first.
		assertEquals(View.VISIBLE, sip.findViewById(R.id.type_chile).getVisibility());
		sip.findViewById(R.id.sip_KM_btn).performClick();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		// The six entries are the coal types loaded during open; item 2 is the one shown as 中块.
		assertEquals(6, shadowOf(types).getItems().length);
		shadowOf(types).clickOnItem(2);
		assertEquals("中块", text(sip, R.id.siping_fl_XL_text));

		sip.findViewById(R.id.zb_tv_sip).performClick();
		Intent normIntent = shadowOf(sip).getNextStartedActivity();
		assertEquals(NormActivity.class.getName(), normIntent.getComponent().getClassName());
		// NormActivity starts from the captured intent; the moisture and heat typed there are
		// later found in the stored goods.
		NormActivity norm = start(NormActivity.class, normIntent).get();
		((EditText) norm.findViewById(R.id.moisture)).setText("8.5");
		((EditText) norm.findViewById(R.id.heat)).setText("5500");
		norm.findViewById(R.id.norm_btn_ok).performClick();
		assertTrue(norm.isFinishing());

		type(sip, R.id.total_weight, "300");
		type(sip, R.id.transportation, "85");
		type(sip, R.id.loading_charge, "5");
		type(sip, R.id.unloading_charge, "6");
		type(sip, R.id.carnums, "10");
		sip.findViewById(R.id.siping_btn_ok).performClick();
		// Publishing is asynchronous; the page finishes only on success, shows the toast and
		// starts DetailsActivity with the new goods_id.
		waitFor(() -> sip.isFinishing());
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		Intent details = shadowOf(sip).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());

		// end_address is the picked province and city followed by the typed detail, and kms must
		// equal the distance the page showed.
		JSONObject goods = api("goods/details?userid=" + shipper.getUserid() + "&goods_id="
				+ details.getStringExtra("goods_id")).getJSONObject("data");
		assertEquals("山西省太原市", goods.getString("origin"));
		assertEquals("河北省唐山市港口", goods.getString("end_address"));
		assertEquals("中块", goods.getString("type"));
		assertEquals("300", goods.getString("money")); // 总重量
		assertEquals("10", goods.getString("weight")); // 车辆数
		assertEquals("48", goods.getString("baotime"));
		assertEquals(text(sip, R.id.Distance), goods.getString("kms"));
		assertEquals("8.5", goods.getString("moisture"));
		assertEquals("5500", goods.getString("heat"));
	}

	@Test
	public void lumpCoalTappedBeforeTheTypesArriveShowsAnEmptyListThenTheTypes() throws Exception {
		shipper("13800000001", true);
		SippingActivity sip;
		// The assert inside this block relies on the coal types not having been delivered while
		// server's monitor is held; the wait below shows they arrive after the block exits.
		synchronized (server) { // 煤种尚未到达
			sip = start(SippingActivity.class, new Intent(app, SippingActivity.class)).get();
			sip.findViewById(R.id.type_Group).performClick();
			sip.findViewById(R.id.sip_KM_btn).performClick();
			assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		}
		final SippingActivity s = sip;
		// Once name is filled, a second tap on the same button lists all six types, so the dialog
		// is built from the field's current value on each tap.
		waitFor(() -> ((String[]) ReflectionHelpers.getField(s, "name")).length > 0);
		sip.findViewById(R.id.sip_KM_btn).performClick();
		assertEquals(6, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
	}

	@Test
	public void backingOutOfTheStartPickerKeepsTheDestination() throws Exception {
		shipper("13800000001", true);
		SippingActivity sip = open();
		pickDestination(sip, "河北省唐山市");
		sip.findViewById(R.id.start_ProvinceCityArea).performClick();
		Intent pick = shadowOf(sip).getNextStartedActivity();
		// SelectPCAList 的返回键：空地址，类型 "2"
		shadowOf(sip).receiveResult(pick, 0, new Intent().putExtra("ADDRESS", "").putExtra("ADDRESSTYPE", "2"));
		// An empty address with type 2 leaves both fields as they were: the start keeps its
		// located value and the destination is not cleared.
		assertEquals("山西省太原市", text(sip, R.id.start_ProvinceCityArea));
		assertEquals("河北省唐山市", text(sip, R.id.end_ProvinceCityArea));
	}

	@Test
	public void uncertifiedShipperIsSentToCertification() throws Exception {
		shipper("13800000001", false);
		SippingActivity sip = open();
		// The tap redirects an uncertified shipper, and goods/mylist below confirms nothing was
		// published.
		sip.findViewById(R.id.siping_btn_ok).performClick();
		assertEquals(UserCertificationComper.class.getName(),
				shadowOf(sip).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, api("goods/mylist?userid=" + shipper.getUserid()).getJSONArray("data").length());
	}

	@Test
	public void refusedPublishShowsTheServersReason() throws Exception {
		shipper("13800000001", true);
		SippingActivity sip = open();
		type(sip, R.id.total_weight, "300");
		type(sip, R.id.transportation, "85");
		type(sip, R.id.carnums, "0");
		sip.findViewById(R.id.siping_btn_ok).performClick(); // 未选目的地
		// Each refusal is checked by its toast text; waitFor is needed because the reply arrives
		// asynchronously.
		waitFor(() -> "数据不完整".equals(ShadowToast.getTextOfLatestToast()));

		pickDestination(sip, "河北省唐山市");
		sip.findViewById(R.id.siping_btn_ok).performClick(); // 0 辆车
		waitFor(() -> "格式错误".equals(ShadowToast.getTextOfLatestToast()));

		type(sip, R.id.carnums, "10");
		// A five-digit number fails the mobile format check.
		type(sip, R.id.consigneer_call, "12345");
		sip.findViewById(R.id.siping_btn_ok).performClick();
		waitFor(() -> "手机号码格式错误".equals(ShadowToast.getTextOfLatestToast()));

		// After three refusals no activity was started, the page is still open and the shipper has
		// no goods.
		assertNull(shadowOf(sip).getNextStartedActivity());
		assertFalse(sip.isFinishing());
		assertEquals(0, api("goods/mylist?userid=" + shipper.getUserid()).getJSONArray("data").length());
	}
}
