/*
 * Shows the customer-service phone number and dials it on request. When the network is up,
 * onCreate fetches the number on a worker thread; the handler stores it in number, shows it, and
 * warns if it is empty. myclick dials only once number is non-empty, so a tap before the reply
 * arrives does nothing.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.util.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.NetUtil;

/**
 * 客服电话
 */
@ContentView(R.layout.customeservice)
public class CustomeServiceActivity extends Activity {
	@ViewInject(R.id.text_title)
	private TextView text_title;
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.tv_kf)
	private TextView tv_kf;//客服电话
	private String number = "";

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			number = (String) msg.obj;
			if (number.length() == 0) {
				DialogUtils.showLongToast(CustomeServiceActivity.this, "获取客服电话失败,请稍后再试");
			}
			tv_kf.setText(number);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		text_title.setText("客服电话");
		bt.setVisibility(View.VISIBLE);
		if (NetUtil.checkNet(this)) {
			new Thread() {
				public void run() {
					handler.obtainMessage(0, GetJsonData.getAdressOne()).sendToTarget();
				};
			}.start();
		} else {
			DialogUtils.showLongToast(this, "请连接网络进行操作！");
		}
	}

	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			finish();
			break;
		case R.id.servier_call:
			if (number.length() > 0) {
				// ACTION_DIAL opens the dialler with the number filled in; the user still has to
				// confirm the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			}
			break;
		}
	}
}
