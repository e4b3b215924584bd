/*
 * Confirmation screen shown after feedback is sent; it only injects its layout and closes when
 * myclick is called from any of its views.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dh.mtkc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 反馈成功
 */
@ContentView(R.layout.user_feedback_ok)
public class UserFeedBackSuccess extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}

	//关闭
	public void myclick(View v) {
		finish();
	}
}
