/*
 * Holds shared WeChat identifiers and key; AppRegister reads APP_ID.
 */
package com.dh.mtkc.utils.wxpay;

public class Constants {


		public static final String MCH_ID = "YOUR_MCH_ID";
		public static final String API_KEY = "YOUR_API_KEY";
		public static final String APP_ID = "YOUR_APP_ID";
}
