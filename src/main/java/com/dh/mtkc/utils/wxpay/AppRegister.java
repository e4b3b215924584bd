/*
 * Whenever a broadcast reaches this receiver, builds a fresh WeChat API object and registers
 * Constants.APP_ID with it.
 */
package com.dh.mtkc.utils.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		 final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		
		// 把appId注册到微信
		 msgApi.registerApp(Constants.APP_ID);
		
	}

}
