/*
 * Filters goods by origin and destination: both names are URL-encoded into a GET query, and a 200
 * reply's data array is mapped to DriverOrderInfoBean objects. Unlike the other list requests, no
 * user id is sent.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.DriverOrderInfoBean;

import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverSelectRoteImpl {

	private static String msg;
	public static int coding;

	public static List<DriverOrderInfoBean> GetDriverSelectOrderInfoList(Context context,String origin,String end) throws JSONException {
		HttpClientUtil hc =new HttpClientUtil();
		List<DriverOrderInfoBean> listOrderRecords = null;
		// 出发地和目的地赛选
		String content = hc.sendGet("http://freight-api.example/api/index.php/goods/select_list/?origin="+Uri.encode(origin)+"&end="+Uri.encode(end));
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		String data= jsonObject.getString("data");
		// Other codes return null; the reply's message and code stay available through returnMSG
		// and returnCoding until the next call.
		if(coding==200){
			listOrderRecords = JSON.parseArray(data, DriverOrderInfoBean.class);
		}
		return listOrderRecords;
	}
	public static int returnCoding() {
		return coding;
	}
	public static String returnMSG() {
		return msg;
	}
}
