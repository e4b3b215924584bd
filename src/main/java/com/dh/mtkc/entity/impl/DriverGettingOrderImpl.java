/*
 * Places an order for a goods entry on the server by putting the user id, goods id, region names,
 * distance and coordinates into one GET query. A 200 reply's data is then mapped to a
 * DriverGettedOrderResultInfo. The reply's message and code remain in static fields for returnMSG
 * and returnCoding.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.DriverGettedOrderResultInfo;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverGettingOrderImpl {

	private static String msg;
	public static int coding;

	public static DriverGettedOrderResultInfo GettingOrderResult(Context context,int userid,String goodid,String province,String city,String county,String distance,double log,double lat) throws JSONException {
		HttpClientUtil hc =new HttpClientUtil();
		DriverGettedOrderResultInfo driverGettedOrderResultInfo = null;
		// Only the three region names are URL-encoded; goodid and distance are appended as given,
		// and the coordinates in Java's default double formatting.
		String content = hc.sendGet("http://freight-api.example/api/index.php/order/add/?userid="+userid+"&goods_id="+
				goodid+"&province="+Uri.encode(province)+"&city="+Uri.encode(city)+"&county="+Uri.encode(county)+"&distance="+distance+"&log="+log+"&lat="+lat);
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		String data= jsonObject.getString("data");
		if(coding==200){
			driverGettedOrderResultInfo = JSON.parseObject(data, DriverGettedOrderResultInfo.class);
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
