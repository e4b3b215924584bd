/*
 * Fetches the goods a user has posted over HTTP and turns each element of the reply's data array
 * into a ShippeBean. The reply's code and msg go into static fields shared by all instances.
 * returnCoding and returnMsg therefore report the latest call from any instance, and hold a value
 * only after GetShipperorder has run.
 */
package com.dh.mtkc.engine;

import android.content.Context;

import com.dh.mtkc.entity.ShippeBean;

import java.util.ArrayList;
import java.util.List;

import net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipperOrderJson {
	public static int code;
	public static String Msg;
	public List<ShippeBean> GetShipperorder(Context context, int userid) {
		
		List<ShippeBean> shp = new ArrayList<ShippeBean>();
		ShippeBean shippe = null;
		HttpClientUtil hc = new HttpClientUtil();
		String content = hc.sendGet("http://api.freight.example/api/index.php/goods/mylist/?userid="
				+ userid);
		System.out.println("http://api.freight.example/api/index.php/goods/mylist/?userid="
				+ userid);
		// On a JSONException the list built so far is returned; if the third element lacks
		// residue, the result holds the first two beans.
		try {
			JSONObject jo = new JSONObject(content);
			// code and msg are stored before the data array is read, so they keep the server's
			// values even when parsing the array fails afterwards.
			code = jo.getInt("code");
			Msg = jo.getString("msg");
			System.out.println(code + "@@@@@@@@@@@@@@@@@@");
			JSONArray ja = jo.getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				shippe = new ShippeBean();
				// Each array element is turned into text and parsed again as an object, so an
				// element that is not an object throws and ends the loop.
				JSONObject jot = new JSONObject(ja.getString(i));
				shippe.setAddtime(jot.getString("addtime"));
				shippe.setOrigin(jot.getString("origin"));
				shippe.setEnd(jot.getString("end"));
				shippe.setMoney(jot.getString("money"));
				shippe.setType(jot.getString("type"));
				shippe.setWeight(jot.getString("weight"));
				shippe.setResidue(jot.getString("residue"));
				shp.add(shippe);
				System.out.println(shippe+"----------------");
				System.out.println(shp+"==================");
			}
			return shp;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return  shp;
	}

	public static int returnCoding() {
		return code;
	}

	public static String returnMsg() {
		return Msg;
	}
}
