/*
 * Fetches the goods-type dictionary and returns its six type names as a list. The reply's data
 * must be an object keyed 1 to 6, and names are added in key order, so index 0 holds key 1 and
 * index 5 holds key 6. Code and msg are kept in static fields shared by all instances and read
 * through returnCoding and returnMSG.
 */
package com.dh.mtkc.engine.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取货物类型列表
 */
public class SippingTypeS
{
    
    public static int coding;
    
    private static String msg;
    
    public List<String> GetTypeInfo(Context context)
        throws JSONException
    {
        HttpClientUtil hc = new HttpClientUtil();
        List<String> name=new ArrayList<String>();
        String content = hc.sendGet("http://api.freight.example/api/index.php/dictionary/dictionary/?pname=kuaimeitype");
        JSONObject jsonObject = new JSONObject(content);
        msg = jsonObject.getString("msg");
        coding = jsonObject.getInt("code");
        // The code is stored but not tested here; data that is not an object, or lacks any key
        // from 1 to 6, throws JSONException to the caller.
        JSONObject js=jsonObject.getJSONObject("data");

      String type1 = js.getString("1");
        String type2 = js.getString("2");
        String type3 = js.getString("3");
        String type4 = js.getString("4");
        String type5 = js.getString("5");
        String type6 = js.getString("6");

        name.add(type1);
        name.add(type2);
        name.add(type3);
        name.add(type4);
        name.add(type5);
        name.add(type6);
        System.out.println(name.size()+"===========nanannanannanananan");
        return name;
    }
    
    public static int returnCoding()
    {
        return coding;
    }
    
    public static String returnMSG(){
    	return msg;
    }
}
