/*
 * Asks the server, by GET with the id in the query, to delete an expired goods record, and returns
 * the reply's code. Code and msg are kept in static fields, so returnMsg afterwards gives the
 * latest reply's message. A reply missing msg or code throws JSONException to the caller.
 */
package com.dh.mtkc.engine.impl;

import android.content.Context;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 删除过期订单
 */
public class DetailsDOverdue {
	public static String Msg;
	public static int coding;

	public static int SetDetailsDOverdue(Context context, int goods_id)
			throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		String content = hc
				.sendGet("http://api.freight.example/api/index.php/goods/auto_delete/?goods_id=" + goods_id);
		System.out.println("http://api.freight.example/api/index.php/goods/auto_delete/?goods_id=" + goods_id);
		JSONObject jsonObject = new JSONObject(content);
		Msg = jsonObject.getString("msg");
		coding = jsonObject.getInt("code");
		return coding;
	}

	public static String returnMsg() {
		return Msg;
	}
}
