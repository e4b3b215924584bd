/*
 * Builds request URLs from ConstantValues pieces, fetches them through HttpClientUtil, and turns
 * the JSON replies into UserInfo, City, ProvinceCityBean, strings or ints. Most calls go through
 * getUser and toUser, which copy the data object's fields into a UserInfo and then set code and
 * msg. getData instead demands code 200 and hands back only the data object. Every method catches
 * its own parse errors and returns a default: an empty list, an empty string, a bean with unset
 * fields, or 0 as the code.
 */
package com.dh.mtkc.engine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.constant.ConstantValues;
import com.dh.mtkc.entity.City;
import com.dh.mtkc.entity.ProvinceCityBean;
import com.dh.mtkc.entity.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.HttpClientUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网获取数据，失败时返回code为0的对象
 */
public class GetJsonData {

	/** 广告数据 */
	public static List<UserInfo> getAds(Context context) {
		// Returned unchanged when the request or parsing fails, so callers get an empty list
		// instead of an exception.
		List<UserInfo> users = new ArrayList<UserInfo>();
		try {
			JSONArray data = new JSONObject(new HttpClientUtil().sendGet(ConstantValues.GETAD))
					.getJSONArray("data");
			users = JSON.parseArray(data.toString(), UserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return users;
	}

	/** 周边车辆数 */
	public static UserInfo GetCarsNum(int userid, double neLat, double neLng, double swLat, double swLng) {
		// Coordinates are appended as Java's default double text in the order ne then sw. For
		// example, userid 7 and neLat 40.0 give ...7&nelat=40.0&nelng=...
		return getUser(ConstantValues.SERVICE_URI + ConstantValues.JK_CARS_NUM + ConstantValues.USERID + userid
				+ "&nelat=" + neLat + "&nelng=" + neLng + "&swlat=" + swLat + "&swlng=" + swLng);
	}

	/** 返货页面地址 */
	public static UserInfo getShipBack() {
		return getUser(ConstantValues.SHIPBACK);
	}

	/** 用户信息 */
	public static UserInfo getUserinfo(int userid) {
		return getUser(ConstantValues.SERVICE_URI + ConstantValues.JK_GET_INFO + ConstantValues.USERID + userid);
	}

	/** 关于我们页面地址 */
	public static UserInfo getAboutMe() {
		return getUser(ConstantValues.SERVICE_URI + ConstantValues.JK_ABOUT);
	}

	/** 登录，username已带& */
	public static UserInfo UserLogin(String username, String password) {
		return getUser(ConstantValues.SERVICE_URI + ConstantValues.JK_LOGIN + ConstantValues.USERNMAE + username
				+ ConstantValues.PASSWORD + password);
	}

	/** 修改用户信息，query如"&truename=张三" */
	public static UserInfo UserInfoUpdate(int userid, String query) {
		return getUser(ConstantValues.SERVICE_URI + ConstantValues.JK_UPDATE_INFO + ConstantValues.USERID + userid
				+ query);
	}

	/** 车辆信息 */
	public static UserInfo CarInfoUpdate(int userid, String weight, String cpNumber, String carLength,
			String carType, String mobile) {
		// Appends userid, weight, plate, car_length, type and mobile as &-separated parameters.
		// Only car_length uses a literal key; the others take their key text from ConstantValues.
		return getUser(ConstantValues.SERVICE_URI + ConstantValues.JK_CAR + ConstantValues.USERID + userid
				+ "&" + ConstantValues.WEIGHT + weight + "&" + ConstantValues.CPH + cpNumber + "&car_length="
				+ carLength + "&" + ConstantValues.TYPE + carType + "&" + ConstantValues.MOBILE + mobile);
	}

	/** 上传图片，返回code */
	public static int sendIcon(int userid, File file, String key) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid + ""));
		params.add(new BasicNameValuePair("key", key));
		// Sends userid and key as form fields beside the file part named file. The reply is
		// reduced to its code, with 0 when it cannot be parsed.
		return getCode(new HttpClientUtil().upload(ConstantValues.SERVICE_URI + ConstantValues.JK_UPLOAD, params,
				"file", file));
	}

	/** 表单POST */
	public static UserInfo sendpost(String path, List<NameValuePair> params) {
		// path is relative to SERVICE_URI, unlike payVIP and payBXF, which take full URLs.
		return toUser(new HttpClientUtil().sendPost(ConstantValues.SERVICE_URI + path, params));
	}

	/** 发送验证码，返回code */
	public static int SendYzm(String mobile) {
		return getCode(new HttpClientUtil().sendGet(ConstantValues.SERVICE_URI + ConstantValues.JK_SENDYZM
				+ ConstantValues.MOBILE + mobile));
	}

	/** 会员支付下单 */
	public static UserInfo payVIP(String url) {
		return getUser(url);
	}

	/** 保险支付下单 */
	public static UserInfo payBXF(String url) {
		return getUser(url);
	}

	/** 客服电话 */
	public static String getAdressOne() {
		try {
			// A non-200 code or a missing mobile field arrives here as a JSONException and becomes
			// an empty string.
			return getData(ConstantValues.SERVICE_URI + ConstantValues.JK_SERVICE).getString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 两地坐标及距离 */
	public static City getAdressOne(String origin, String destination) {
		// Fields are set one by one, so a missing key part way leaves the earlier ones filled and
		// the later ones unset. The City is returned either way.
		City city = new City();
		try {
			JSONObject data = getData(ConstantValues.SERVICE_URI + ConstantValues.JK_DISTANCE + "origin=" + origin
					+ "&end=" + destination);
			city.setOrigin_lat(data.getString("origin_lat"));
			city.setOrigin_lng(data.getString("origin_lng"));
			city.setDestination_lat(data.getString("destination_lat"));
			city.setDestination_lng(data.getString("destination_lng"));
			city.setDistan(data.getString("Distan"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return city;
	}

	/** 坐标转地址 */
	public static String getAdress(double lng, double lat) {
		try {
			// Shares the geocoder URL with getPaCity; only the address field is read.
			return getData(geocoder(lng, lat)).getString("address");
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 坐标所在省市 */
	public static ProvinceCityBean getPaCity(double lng, double lat) {
		// As with the distance lookup, province may be filled while city stays unset if the reply
		// lacks city.
		ProvinceCityBean pcb = new ProvinceCityBean();
		try {
			JSONObject data = getData(geocoder(lng, lat));
			pcb.setProvince(data.getString("province"));
			pcb.setCity(data.getString("city"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pcb;
	}

	private static String geocoder(double lng, double lat) {
		// The longitude goes under the key log. For example, lng 116.4 and lat 39.9 give
		// ...log=116.4&lat=39.9.
		return ConstantValues.SERVICE_URI + ConstantValues.JK_GEOCODER + "log=" + lng + "&lat=" + lat;
	}

	// code为200时的data对象
	private static JSONObject getData(String url) throws JSONException {
		JSONObject jo = new JSONObject(new HttpClientUtil().sendGet(url));
		// A reply with any other code is turned into a JSONException carrying msg. Callers
		// therefore handle server refusals and malformed JSON in one catch.
		if (jo.getInt("code") != 200) {
			throw new JSONException(jo.optString("msg"));
		}
		return jo.getJSONObject("data");
	}

	private static int getCode(String content) {
		try {
			// Used where only success or failure matters; a body without an integer code yields 0.
			return new JSONObject(content).getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static UserInfo getUser(String url) {
		return toUser(new HttpClientUtil().sendGet(url));
	}

	// data中的字段填入UserInfo，再填code、msg
	private static UserInfo toUser(String content) {
		// Starts empty so that a failed request still returns an object whose code stays at the
		// int default 0.
		UserInfo user = new UserInfo();
		try {
			JSONObject jo = new JSONObject(content);
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				// When data exists, the parsed object replaces the empty one, so code and msg must
				// be set after this step, not before.
				user = JSON.parseObject(data.toString(), UserInfo.class);
			}
			// getInt throws if code is missing. The object is still returned, with whatever was
			// parsed from data and without the outer code.
			user.setCode(jo.getInt("code"));
			user.setMsg(jo.optString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
}
