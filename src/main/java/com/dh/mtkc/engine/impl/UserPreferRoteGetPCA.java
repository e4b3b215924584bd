/*
 * Fetches a user's list of preferred routes and parses the reply's data array with fastjson into
 * UserPerferRoteSEBean objects. The list, code and msg are static and replaced on each call, so
 * they reflect the latest request only. Check returnCoding after the call to tell an empty list
 * from a failed one.
 */
package com.dh.mtkc.engine.impl;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.UserPerferRoteSEBean;

import java.util.ArrayList;
import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取用户的偏好路线列表
 */
public class UserPreferRoteGetPCA {
	public static String Msg;
	public static int coding;
	public static List<UserPerferRoteSEBean> rotelist;

	public static List<UserPerferRoteSEBean> GetLikeDate(int userid)
			throws JSONException {
		HttpClientUtil hc = new HttpClientUtil();
		
		// Reset before the request, so a reply whose code is not 200 yields an empty list rather
		// than the previous call's routes.
		rotelist= new ArrayList<UserPerferRoteSEBean>();
		String content = hc.sendGet("http://api.freight.example/api/index.php/user/hobby_list/?userid="
				+ userid);
		System.out.println("http://api.freight.example/api/index.php/user/hobby_list/?userid=" + userid+"======王五======");
		JSONObject jsonObject = new JSONObject(content);
		Msg = jsonObject.getString("msg");
		coding = jsonObject.getInt("code");
		System.out.println(coding + "---------------code");
		// Read before the code check, so a reply without a data key throws JSONException even when
		// its code is not 200.
		String data = jsonObject.getString("data");
		if (coding == 200) {
			rotelist = JSON
					.parseArray(data, UserPerferRoteSEBean.class);
			System.out.println(rotelist.size()+"===========json====");
		}
		return rotelist;
	}

	public static int returnCoding() {
		return coding;
	}

	public static String returnMsg() {
		return Msg;
	}
}
