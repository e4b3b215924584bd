/*
 * Posts a form to a full URL, returns the reply's code and remembers data.id in a static field.
 * returnId must be read after sendPost and reflects only the latest call.
 */
package com.dh.mtkc.engine;

import java.util.List;

import net.HttpClientUtil;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单提交（发布货源等）
 */
public class ShipperGoodsSend {
	private static int id;// 最近一次返回的data.id

	/** 返回code，失败返回0 */
	public static int sendPost(String url, List<NameValuePair> params) {
		// Reset first so that a failed or id-less reply makes returnId give "0".
		id = 0;
		try {
			JSONObject jo = new JSONObject(new HttpClientUtil().sendPost(url, params));
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				id = data.optInt("id");
			}
			return jo.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String returnId() {
		return String.valueOf(id);
	}
}
