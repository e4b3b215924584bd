/*
 * Adds a shipper scenario to the server base. shipper logs in a user of type com and can certify
 * it, publish posts one fixed coal listing from that shipper, and takeOrder logs in a driver,
 * registers a car and takes the goods through order/add. Since login saves each user as current,
 * takeOrder saves the shipper back so the app keeps acting as the shipper.
 */
package com.dh.mtkc;

import static org.junit.Assert.assertEquals;

import com.dh.mtkc.constant.ConstantValues;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.UserInfo;

import net.HttpClientUtil;

import org.json.JSONObject;

/** A logged-in shipper, its goods and the drivers taking them, all set up through the stand-in server. */
public abstract class ShipperTestBase extends ServerTestBase {
	/**
	 * Set by shipper(...) and read by publish and takeOrder, which throw NullPointerException if
	 * it was never called.
	 */
	protected UserInfo shipper;

	/** Logs in a shipper; a certified one has uploaded a face and a licence image and given a real name. */
	protected UserInfo shipper(String mobile, boolean certified) throws Exception {
		shipper = login(mobile, "com");
		if (certified) {
			uploadImages(shipper.getUserid(), "face", "yyzz");
			assertEquals(1, GetJsonData.UserInfoUpdate(shipper.getUserid(), "&truename=王货主").getStatus());
		}
		return shipper;
	}

	/** The shipper publishes 300 t of lump coal from Taiyuan to Tangshan for the given number of vehicles. */
	protected String publish(int cars) {
		// The vehicle count goes into the weight field, so cars=2 sends weight=2.
		String[] kv = { "userid", "" + shipper.getUserid(), "origin", "山西省太原市", "end", "河北省唐山市",
				"origin_address", "山西省太原市煤矿", "end_address", "河北省唐山市港口", "kms", "520", "type", "中块",
				"price", "85", "money", "300", "weight", "" + cars, "baotime", "24", "goodsmobile", shipper.getMobile() };
		return publish(kv);
	}

	/** A driver with a car takes the goods at (lat, log), 12 km on its way; returns the order. The shipper stays logged in. */
	protected JSONObject takeOrder(String mobile, String plate, String goodsId, double lat, double log) throws Exception {
		UserInfo driver = login(mobile, "per");
		GetJsonData.CarInfoUpdate(driver.getUserid(), "30", plate, "13", "半挂", mobile);
		// distance is sent in metres, so 12000 is the 12 km the method describes.
		JSONObject order = api("order/add?userid=" + driver.getUserid() + "&goods_id=" + goodsId
				+ "&province=山西省&city=太原市&county=&distance=12000&log=" + log + "&lat=" + lat);
		new SharedData(app).saveUserData(shipper);
		// Checked after the shipper is restored, so a refused order still leaves the shipper
		// logged in.
		assertEquals(200, order.getInt("code"));
		return order.getJSONObject("data");
	}

	protected static JSONObject api(String path) throws Exception {
		return new JSONObject(new HttpClientUtil().sendGet(ConstantValues.SERVICE_URI + path));
	}
}
