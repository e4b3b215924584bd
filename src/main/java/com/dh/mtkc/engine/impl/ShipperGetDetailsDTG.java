/*
 * Fetches the order list for one goods record and user, filtered to status 0, and maps the reply's
 * data array with fastjson into ShippedetailsDTBean objects. ShipperGetDetailsDTT and
 * ShipperGetDetailsDTU send the same request with status 1 and status 3. Code and msg are static
 * and hold only the latest reply, so read them right after the call.
 */
package com.dh.mtkc.engine.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.mtkc.entity.ShippedetailsDTBean;

import java.util.ArrayList;
import java.util.List;

import net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 订单详情，状态 0
 */
public class ShipperGetDetailsDTG
{
    public static String Msg;
    
    public static int coding;
    
    public static List<ShippedetailsDTBean> GetMyOrder(Context context, int userid,
        String goods_id)
        throws JSONException
    {
        HttpClientUtil hc = new HttpClientUtil();
        // Starts empty, so a reply whose code is not 200 gives an empty list, never null.
        List<ShippedetailsDTBean> detailsTG=new ArrayList<ShippedetailsDTBean>();
        String content =
            hc.sendGet("http://api.freight.example/api/index.php/order/lists/?userid=" + userid
                + "&goods_id=" + goods_id + "&status=0");
        System.out.println("http://api.freight.example/api/index.php/order/lists/?userid=" + userid
            + "&goods_id=" + goods_id + "&status=0");
        JSONObject jsonObject = new JSONObject(content);
        Msg = jsonObject.getString("msg");
        coding = jsonObject.getInt("code");
        // Read before the code is checked, so a reply lacking a data key throws JSONException
        // whatever its code.
        String data = jsonObject.getString("data");
        System.out.println(coding + "=====================");
        // Only code 200 counts as success; any other code keeps the empty list, and the server's
        // msg stays available through returnMsg.
        if (coding == 200)
        {
        
           detailsTG = JSON.parseArray(data,
                ShippedetailsDTBean.class);
            System.out.println(detailsTG+"----------------------");
        }
        return detailsTG;
    }
    
    public static int returnCoding()
    {
        return coding;
    }
    
    public static String returnMsg()
    {
        return Msg;
    }
    
}
