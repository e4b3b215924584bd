/*
 * Submits a driver's preferred origin, destination and type as URL-encoded query parameters in a
 * GET request and returns the reply's message. The status code is stored statically for
 * returnCoding.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;
import android.net.Uri;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverHobbyImpl {

	/**
	 * content holds only the raw reply of the latest call.
	 */
	private static String msg,content;
	public static int coding;
	public  static String DriverHobby(Context context,int userid,String horigin,String hend,String htype) throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		content = hc.sendGet("http://freight-api.example/api/index.php/user/hobby/?userid="
				+ userid+"&horigin="+Uri.encode(horigin)+"&hend="+Uri.encode(hend)+"&htype="+Uri.encode(htype));	
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		return msg;
	}
	public static int returnCoding() {
		return coding;
	}
}
