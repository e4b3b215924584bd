/*
 * Fetches one order's details for a user with a GET request, parses the JSON reply and maps its
 * data field to a DriverGettedOrderDetailsInfo with fastjson. The last reply's message and status
 * code stay in static fields that returnMSG and returnCoding expose, so callers read them right
 * after the fetch.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.DriverGettedOrderDetailsInfo;
import com.umeng.socialize.utils.Log;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverGettedOrderDetailsInfoImpl {
	private static final String TAG="DriverGettedOrderDetailsInfoImpl";
	private static String msg;
	public static int coding;

	public static DriverGettedOrderDetailsInfo GettingOrderDetailsInfo(Context context,int userid,String orderId) throws JSONException {
		HttpClientUtil hc =new HttpClientUtil();
		DriverGettedOrderDetailsInfo driverGettedOrderResultInfo = null;
		String content = hc.sendGet("http://freight-api.example/api/index.php/goods/details/?userid="+userid+"&order_id="+orderId);
		Log.i(TAG, "URL："+"http://freight-api.example/api/index.php/goods/details/?userid="+userid+"&order_id="+orderId);
		System.out.println("http://freight-api.example/api/index.php/goods/details/?userid="+userid+"&order_id="+orderId);
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		String data= jsonObject.getString("data");
		// Only a 200 code yields a parsed object and any other code returns null;
		// getString("data") above throws JSONException when the reply has no data key.
		if(coding==200){
			driverGettedOrderResultInfo = JSON.parseObject(data, DriverGettedOrderDetailsInfo.class);
		}
		return driverGettedOrderResultInfo;
	}
	public static int returnCoding() {
		return coding;
	}
	public static String returnMSG() {
		return msg;
	}

}
