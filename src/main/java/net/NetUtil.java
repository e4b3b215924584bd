/*
 * Reports whether an active network is connected. Only when it is does it refresh the proxy host
 * and port in GlobalParams that HttpClientUtil uses for every request.
 */
package net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dh.mtkc.constant.GlobalParams;

/**
 * 网络检查
 */
public class NetUtil {

	/** 有可用网络返回true，并读取设备的代理设置 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		String host = android.net.Proxy.getDefaultHost();
		// No proxy is stored as an empty host and port 0.
		if (host == null || host.length() == 0) {
			GlobalParams.PROXY = "";
			GlobalParams.PORT = 0;
		} else {
			GlobalParams.PROXY = host;
			GlobalParams.PORT = android.net.Proxy.getDefaultPort();
		}
		return true;
	}
}
