/*
 * Declares an activity with no code of its own; all its behaviour comes from the inherited
 * WXCallbackActivity.
 */
package com.dh.mtkc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
