/*
 * Loads a driver's record list from one of two endpoints chosen by type, then parses the JSON
 * reply and maps a 200 reply's data array to DriverGettedOrderRecordsInfo objects. The last
 * message and code stay in static fields read through returnMSG and returnCoding.
 */
package com.dh.mtkc.entity.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.DriverGettedOrderRecordsInfo;

import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverOrderRecordImpl {
	private static String msg,content;
	public static int coding;
	public static List<DriverGettedOrderRecordsInfo> GetDriverOrderInfoList(Context context,int userid,final int type) throws JSONException {
   
		HttpClientUtil hc =new HttpClientUtil();
		List<DriverGettedOrderRecordsInfo> listOrderRecords = null;
		// Only 0 selects the goods list; every other value, not just 1, selects the undone order
		// list.
		if(type==0){
			// 司机取货记录
			content = hc.sendGet("http://freight-api.example/api/index.php/goods/mylist/?userid="+ userid);

		}else{
			//司机配货记录
			content = hc.sendGet("http://freight-api.example/api/index.php/order/undone_list/?userid="+ userid);
		}
		JSONObject jsonObject = new JSONObject(content);
		msg = jsonObject.getString("msg");//响应文字
		coding = jsonObject.getInt("code");//状态码
		String data = jsonObject.getString("data");
		if(coding==200){
			listOrderRecords = JSON.parseArray(data, DriverGettedOrderRecordsInfo.class);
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
