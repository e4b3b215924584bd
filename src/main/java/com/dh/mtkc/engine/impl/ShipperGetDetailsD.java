/*
 * Fetches the details of one goods record for a user and parses the reply's data with fastjson
 * into a ShipperDetailsDBean. The bean, code and msg are static and overwritten on each call.
 * returnCoding and returnMsg therefore describe only the latest request, and callers should check
 * the code before using the returned bean.
 */
package com.dh.mtkc.engine.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.ShipperDetailsDBean;
import com.umeng.socialize.utils.Log;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取订单的详情
 */
public class ShipperGetDetailsD {
	public static String Msg;
	public static int coding;
	public static ShipperDetailsDBean details;

	private static final String TAG = "ShipperGetDetailsD";

	public static ShipperDetailsDBean GetMyOrder(Context context, int userid,
			int goods_id) throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		// Cleared first, so a reply whose code is not 200 returns null instead of the previous
		// call's record.
		details = null;
		System.out.println("http://api.freight.example/api/index.php/goods/mylist/?userid=" + userid
				+ "&goods_id=" + goods_id);

		String content = hc
				.sendGet("http://api.freight.example/api/index.php/goods/details?userid=" + userid
						+ "&goods_id=" + goods_id);
		Log.i(TAG, "http://api.freight.example/api/index.php/goods/mylist/?userid=" + userid
				+ "&goods_id=" + goods_id);
		JSONObject jsonObject = new JSONObject(content);
		Msg = jsonObject.getString("msg");
		coding = jsonObject.getInt("code");
		// data is read before the code is checked, so a reply without a data key throws
		// JSONException even when its code is not 200.
		String data = jsonObject.getString("data");
		// Only code 200 is parsed; any other code leaves details null and the server's message in
		// Msg.
		if (coding == 200) {
			details = JSON.parseObject(data,
					ShipperDetailsDBean.class);
		}
		return details;
	}

	public static int returnCoding() {
		return coding;
	}

	public static String returnMsg() {
		return Msg;
	}

}
