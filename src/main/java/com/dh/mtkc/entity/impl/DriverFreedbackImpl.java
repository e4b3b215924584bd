/*
 * Sends a driver's feedback title and type to the server in one GET request and returns the
 * reply's message text. The reply's status code is kept in static state, which returnCoding reads
 * afterwards.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;
import android.net.Uri;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverFreedbackImpl {

	private static String msg,content;
	/**
	 * Each call overwrites this, so returnCoding reflects only the most recent request.
	 */
	public static int coding;
	public  static String DriverFreedback(Context context,int userid,String title,String type) throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		content = hc.sendGet("http://freight-api.example/api/index.php/user/feedback/?userid="
				+ userid+"&title="+Uri.encode(title)+"&type="+Uri.encode(type));	
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		return msg;
	}
	public static int returnCoding() {
		return coding;
	}
}
