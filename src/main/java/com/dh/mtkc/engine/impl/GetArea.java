/*
 * Loads one level of a three-level region picker. Given a parent id, it requests that parent's
 * child areas and parses the reply's data with fastjson into AreaBean objects. The list, code and
 * msg all live in static fields that each call overwrites, so they describe only the latest
 * request.
 */
package com.dh.mtkc.engine.impl;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.AreaBean;

import java.util.ArrayList;
import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 三级联动
 */
public class GetArea {
	public static String Msg;
	public static int coding;
	public static List<AreaBean> arealist;

	public static List<AreaBean> GetAreaData(String parentId) throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		// Reset before the request, so a reply whose code is not 200 returns an empty list rather
		// than the previous call's areas.
		arealist = new ArrayList<AreaBean>();
		String content = hc
				.sendGet("http://api.freight.example/api/index.php/area/area/?parentid=" + parentId);
		System.out.println("三级联动：http://api.freight.example/api/index.php/area/area/?parentid=" + parentId);
		JSONObject jsonObject = new JSONObject(content);
		Msg = jsonObject.getString("msg");
		coding = jsonObject.getInt("code");
		// Only code 200 counts as success; for any other code the data text is never read, and msg
		// stays available through returnMsg.
		if (coding == 200) {
			String data = jsonObject.getString("data");
			if (coding == 200) {
				arealist = JSON
						.parseArray(data, AreaBean.class);
			}
		}
		return arealist;
	}

	public static int returnCoding() {
		return coding;
	}

	public static String returnMsg() {
		return Msg;
	}

}
