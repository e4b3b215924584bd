/*
 * Test base that sets up one shipment: a shipper logs in and publishes goods, then a driver logs
 * in and takes the order. The driver's ids are then saved in preferences the same way the app
 * saves them. openDetails builds on takeOrder to open the order screen. click and text let tests
 * drive views and wait for the toast or screen that follows.
 */
package com.dh.mtkc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dh.mtkc.entity.DriverGettedOrderResultInfo;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.impl.DriverGettingOrderImpl;
import com.dh.mtkc.view.DriverOrderDetalisActivity;


import org.robolectric.shadows.ShadowToast;

/**
 * 一单运输：货主发布货源（如 SippingActivity），司机抢单（如 DriverHomeFragment），司机保持登录。
 */
public abstract class OrderTestBase extends ServerTestBase {
	protected static final String RECEIVER = "13700000003";
	protected UserInfo shipper, driver;
	protected DriverGettedOrderResultInfo order;
	protected String goodsId;

	protected String takeOrder() throws Exception {
		shipper = login("13800000001", "com");
		// Alternating key and value pairs for the published goods.
		String[] kv = { "userid", String.valueOf(shipper.getUserid()), "origin", "山西省太原市", "end", "河北省石家庄市",
				"origin_address", "太原市小店区煤场", "end_address", "石家庄市电厂", "kms", "210", "price", "120",
				"load_free", "10", "unload_free", "10", "type", "块煤", "money", "60", "weight", "2", "goodsmobile",
				RECEIVER, "car_type", "13米", "baotime", "24" };
		goodsId = publish(kv);
		driver = login("13900000002", "per");
		order = DriverGettingOrderImpl.GettingOrderResult(app, driver.getUserid(), goodsId, "山西省", "太原市", "小店区",
				"1200", 112.55, 37.87);
		// 如 DriverHomeFragment.EditDataForUser
		app.getSharedPreferences("driver_order_data", 0).edit().putInt("USERID", driver.getUserid())
				.putString("GOODID", order.getId()).commit();
		return order.getId();
	}

	/** 从订单列表打开一张刚抢到（状态 0）的订单，等详情到达 */
	protected DriverOrderDetalisActivity openDetails() throws Exception {
		Intent intent = new Intent(app, DriverOrderDetalisActivity.class).putExtra("good_id", takeOrder())
				.putExtra("ordertype", "0");
		final DriverOrderDetalisActivity a = start(DriverOrderDetalisActivity.class, intent).get();
		// The order number text fills in only once the details have loaded.
		waitFor(() -> text(a, R.id.driver_order_number_tv).length() > 0);
		return a;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点一下，等提示或新页面 */
	protected static String click(final Activity a, int id) throws Exception {
		// Cleared first so a toast from an earlier step is not taken as this click's reply.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
		// Null when the click only opened a new screen.
		return ShadowToast.getTextOfLatestToast();
	}
}
