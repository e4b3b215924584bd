/*
 * Fetches the goods a user has posted and parses the reply's data array with fastjson into
 * ShipperSendOrderRecord objects, the type WaybillFragmentAdapter displays. Code and msg go into
 * static fields for returnCoding and returnMsg, and each call replaces them.
 */
package com.dh.mtkc.engine.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.ShipperSendOrderRecord;

import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我发布的货源列表
 */
public class ShipperSendOrderImpl
{
    public static String Msg;
    
    public static int coding;
 
    public static List<ShipperSendOrderRecord> GetMyOrder(Context context, int UserId)
        throws JSONException
    {
        
        HttpClientUtil hc = new HttpClientUtil();
        // Stays null unless the code is 200, so callers get null rather than an empty list on
        // failure; WaybillFragmentAdapter counts a null list as zero rows.
        List<ShipperSendOrderRecord> listOrders=null;
        String content =
            hc.sendGet("http://api.freight.example/api/index.php/goods/mylist/?userid=" + UserId);
        System.out.println("http://api.freight.example/api/index.php/goods/mylist/?userid=" + UserId);
        JSONObject jsonObject = new JSONObject(content);
        Msg = jsonObject.getString("msg");
        coding = jsonObject.getInt("code");
        // data is read before the code check, so a reply without a data key throws JSONException
        // to the caller whatever its code.
        String data = jsonObject.getString("data");
        if(coding==200){
            listOrders= JSON.parseArray(data,
            	ShipperSendOrderRecord.class);
        }
        return listOrders; 
    }
    
    public static int returnCoding()
    {
        return coding;
    }
    
    public static String  returnMsg(){
    	return Msg;
    }
}
