// Stand-in for the WeChat SDK factory: the handle it gives records the registered app id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	// 最近一次 registerApp 注册的 appId（测试读取）
	public static String lastRegisteredAppId;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				lastRegisteredAppId = id;
				return true;
			}
		};
	}
}
