/*
 * Shows a web page whose address and title arrive as the WEBVIEW and TITLE intent extras. The page
 * loads only when NetUtil reports a connection; otherwise a toast asks the user to connect. init
 * must run before showTerm, because it sets the url field that showTerm loads.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.util.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.NetUtil;

public class UserShowTerms extends Activity {

	@ViewInject(R.id.text_title)
	private TextView text_title;

	@ViewInject(R.id.button_phone)
	private Button phone;
	@ViewInject(R.id.bt)
	private Button bt;
	
	private String  url;
	@ViewInject(R.id.button_backward)
	private RelativeLayout back;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_showterms);
		ViewUtils.inject(this);
		init();
		if (NetUtil.checkNet(this)) {
			showTerm();

		} else {
			DialogUtils.showLongToast(this, "请连接网络进行操作！");
		}
		
	}

	private void showTerm() {
		webView = (WebView) findViewById(R.id.show_wb);
		webView.loadUrl(url);
		// Links clicked inside the page load in this same WebView; returning true tells WebView
		// that this code has handled the navigation.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前WebView中打开链接
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void init() {
		url=getIntent().getStringExtra("WEBVIEW");
		String  title=getIntent().getStringExtra("TITLE");
		text_title.setText(title);
		phone.setVisibility(View.VISIBLE);
		bt.setVisibility(View.VISIBLE);

	}

	/**
	 * The back area closes the page, and the phone button opens the customer service screen.
	 */
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			finish();
			break;

		case R.id.button_phone:
			Intent in = new Intent(this, CustomeServiceActivity.class);
			startActivity(in);

			break;
		}

	}

}
