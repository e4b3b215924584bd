/*
 * Shows the installed version and checks the server for a newer one. onCreate reads versionName
 * into current. When online, an update tap runs checkVersion on a worker thread, which fills
 * version and appAddress and posts an empty message. The handler then reports a failure, reports
 * that the app is up to date, or hands both values to UpdateManager.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.UpdateManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.HttpClientUtil;
import net.NetUtil;

import org.json.JSONObject;

/**
 * 设置：版本、检查更新、意见反馈
 */
@ContentView(R.layout.usersetdetalislayout)
public class UserSetActivity extends Activity {
	@ViewInject(R.id.text_title)
	private TextView text_title;
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.set_version_tv)
	private TextView versionTv;//当前版本
	/**
	 * Stays "" if the package info lookup fails.
	 */
	private String current = "";
	private String version;
	private String appAddress;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (version == null) {
				DialogUtils.showLongToast(UserSetActivity.this, "获取版本信息失败,请稍后再试");
			} else if (version.equals(current)) {
				DialogUtils.showLongToast(UserSetActivity.this, "已是最新版本");
			} else {
				new UpdateManager(UserSetActivity.this, version, appAddress).checkUpdateInfo();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		text_title.setText("设置");
		bt.setVisibility(View.VISIBLE);
		try {
			current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionTv.setText(current);
	}

	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			finish();
			break;
		case R.id.set_update_rl:
			if (NetUtil.checkNet(this)) {
				checkVersion();
			} else {
				DialogUtils.showLongToast(this, "请连接网络进行操作！");
			}
			break;
		case R.id.set_feedback_rl:
			startActivity(new Intent(this, UseFeedback.class));
			break;
		}
	}

	// 从服务器获取版本信息
	private void checkVersion() {
		new Thread() {
			public void run() {
				// Cleared before each request so a failed check is never mistaken for the result
				// of an earlier one.
				version = null;
				try {
					JSONObject jObject = new JSONObject(new HttpClientUtil()
							.sendGet("http://appserver.example/api/index.php/appver/version"));
					// A missing Version key throws and leaves version null, which the handler
					// reports as a failure.
					version = jObject.getString("Version");
					appAddress = jObject.getString("AppAddress");
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
}
