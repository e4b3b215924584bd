/*
 * Fetches a page address on a background thread and then shows that page in an embedded WebView
 * with JavaScript enabled. onCreateView opens a progress dialog and calls getUrl, whose worker
 * stores the server reply in user and posts message 0 for the handler to act on. A fast downward
 * fling over the page reloads it. Links stay inside the WebView, except tel: links, which go to
 * whichever app handles them.
 */
package com.dh.mtkc.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.widget.BaseFragment;

public class DriverShipBack extends BaseFragment {
	private WebView webView;
	private ProgressDialog dialog;
	private UserInfo user;
	private View view;
	private GestureDetector gestureDetector;
	private View vi;
	/**
	 * Message 0 is sent by getUrl once user is filled. Code 200 loads the page; any other code
	 * closes the progress dialog and is shown as a toast with the server message. A reply that
	 * arrives after the fragment has left its activity is dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (getActivity() == null)
				return;
			switch (msg.what) {
			case 0:
				if (user.getCode() == 200) {
					ShowWebView();
				} else {
					dialog.dismiss();
					DialogUtils.showLongToast(getActivity(), user.getCode() + "错误，" + user.getMsg());
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shipback, null);
		webView = (WebView) view.findViewById(R.id.shipback_wv);
		vi = view.findViewById(R.id.view);
		dialog = new ProgressDialog(getActivity());
		// The dialog stays up until the reply arrives (ShowWebView dismisses it after code 200).
		dialog.show();
		getUrl();
		// Flings slower than 100 px/s vertically are consumed with no action; a downward drag of
		// more than 200 px reloads; an upward drag of more than 200 px is also consumed with no
		// action; anything else falls to the default. Example: start y 300, end y 550, velocity
		// 800 gives 250 > 200, so the page reloads.
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean result = true;
				if (!(Math.abs(velocityY) < 100)) {
					// 下拉超过200像素时刷新页面
					if (e2.getRawY() - e1.getRawY() > 200) {
						vi.setVisibility(View.VISIBLE);
						webView.reload();
						vi.setVisibility(View.GONE);
					} else if (!(e1.getRawY() - e2.getRawY() > 200)) {
						result = super.onFling(e1, e2, velocityX, velocityY);
					}

				}
				return result;

			}

		});
		// Returning false lets the WebView still receive every touch for scrolling and link taps,
		// while the detector only observes the same event stream.
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				v.setFocusable(false);

				gestureDetector.onTouchEvent(event);

				return false;

			}

		});
		webView.getSettings().setJavaScriptEnabled(true);
		return view;
	}

	private void getUrl() {
		// The network call runs off the UI thread, and user is assigned before message 0 is sent,
		// so the handler reads a filled value on the main thread.
		new Thread() {
			public void run() {
				user = GetJsonData.getShipBack();
				handler.sendEmptyMessage(0);
			};
		}.start();
	}

	private void ShowWebView() {
		webView.loadUrl(user.getAddress());
		dialog.dismiss();
		// Returning true after view.loadUrl keeps every navigation inside this WebView, while tel:
		// URIs are handed to ACTION_VIEW instead of being loaded as pages.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
	}
}
