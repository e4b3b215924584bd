/*
 * Reports an order step to the server and returns the reply's message, keeping the status code for
 * returnCoding.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverOrderUnloadImpl {


	private static String msg,content;
	public static int coding;
	public  static String OrderUnloading(Context context,int userid,String orderId,int type) throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		// Type 1 calls the transport endpoint with only the order id; any other type calls retreat
		// and also sends the user id.
		if(type==1){
			content = hc.sendGet("http://freight-api.example/api/index.php/order/transport/?order_id="+ orderId);
		}else{
			content = hc.sendGet("http://freight-api.example/api/index.php/order/retreat/?order_id="+orderId+"&userid="+userid);	
		}
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		return msg;
	}
	public static int returnCoding() {
		return coding;
	}
}
