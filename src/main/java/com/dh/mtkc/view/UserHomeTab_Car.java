/*
 * Driver home screen with four tabs, each mapped to a fragment, plus a background check for app
 * updates. `onCreate` sets up the map SDK and the views, then picks the starting tab from the
 * intent's "requestCode" extra. `onTabChange` turns tab tags into an index, a title, the filter
 * area's visibility and a fragment swap through `FragmentUtils`. A worker thread fetches version
 * JSON and posts message 4, which builds an `UpdateManager` on the UI thread. Pressing back twice
 * within 2 seconds exits the process.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.dh.mtkc.R;
import com.dh.mtkc.fragment.DriverHomeFragment;
import com.dh.mtkc.fragment.DriverOrdersList;
import com.dh.mtkc.fragment.DriverPersonalFragment;
import com.dh.mtkc.fragment.DriverShipBack;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.FragmentUtils;
import com.dh.mtkc.util.UpdateManager;
import com.dh.mtkc.widget.FragmentCallback;
import com.dh.mtkc.widget.TabViewCar;

import net.HttpClientUtil;
import net.NetUtil;

import org.json.JSONObject;

/**
 *货车
 */
public class UserHomeTab_Car extends FragmentActivity implements TabViewCar.OnTabChangeListener,FragmentCallback{
	/**
	 * Static, so it is shared across instances and reassigned by each `onCreate`.
	 */
	private static FragmentManager mFragmentManager;
	private Fragment mCurrentFragment;
	private ImageView back;//返回
	private RelativeLayout selectRl; //筛选
	private ImageView select;
	private int goodId;
	private int userId;
	private TextView mTitleTextView;
	/**
	 * Tab indices set by `onTabChange`: 0 home, 1 service, 2 shipback, 3 personal.
	 */
	private int mPreviousTabIndex = 1;
	private int mCurrentTabIndex = 1;
	private Context context;
	private static int userid;
	private static int requestCode = 0;
	private static String orderid;
	private static String version;
	private static String appAddress;
	/**
	 * Starts at 0, so the first back press always falls into the toast branch.
	 */
	private long exitTime = 0;// 点击退出时间
	private UpdateManager mUpdateManager;

	private TabViewCar mTabView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		context = UserHomeTab_Car.this;
		mFragmentManager = getSupportFragmentManager();
		mCurrentTabIndex = 1;
		mPreviousTabIndex = mCurrentTabIndex;
		setupViews();
		setonListener();
		Bundle data = getIntent().getExtras();
		// Values 0 to 3 select that tab. Any other value leaves the tab that `setupViews`
		// selected.
		switch (data.getInt("requestCode")) {
		case 0:
			mTabView.setCurrentTab(0);
			break;
		case 1:
			mTabView.setCurrentTab(1);
			break;
		case 2:
			mTabView.setCurrentTab(2);
			break;
		case 3:
			mTabView.setCurrentTab(3);
			break;
		default:
			break;
		}
		// The version check runs only when `NetUtil` reports a network connection.
		if (NetUtil.checkNet(context)) {
			DataForNet(context);//数据
		} 
	}

	private void setonListener() {
		selectRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void setupViews() {
		setContentView(R.layout.user_hometab_car);
		mTitleTextView = (TextView) findViewById(R.id.title_content_tv);
		mTabView = (TabViewCar) findViewById(R.id.view_tab_car);
		select = (ImageView) findViewById(R.id.title_select_car_iv);
		selectRl = (RelativeLayout) findViewById(R.id.title_select_car_rl);
		mTabView.setOnTabChangeListener(this);
		mTabView.setCurrentTab(mCurrentTabIndex);
		mCurrentFragment = new DriverHomeFragment();
		// The home fragment is loaded directly, and `mCurrentFragment` is set to a separate
		// instance. That instance is what the first `switchFragment` call passes as the fragment
		// to replace.
		FragmentUtils.replaceFragment(mFragmentManager,
				R.id.layout_content_car, DriverHomeFragment.class, null, false);
	}

	// 实现FragmentCallback中的方法，用来让fragment调用活动的方法,fragment调用此方法后则切换到订单列表
	@Override
	public void onFragmentCallback(Fragment fragment, int id, Bundle args) {
		// Ignores its arguments and always selects tab 1.
		mTabView.setCurrentTab(1);
	}

	@Override
	public void onTabChange(String tag) {
		Log.e("tag", "onTabchange tag:" + tag);
		// Tags not listed leave the index, title and fragment unchanged.
		if (tag != null) {
			if (tag.equals("home")) {
				mPreviousTabIndex = mCurrentTabIndex;
				mCurrentTabIndex = 0;
				// The filter area is visible only on the home tab. Every other tab hides it with
				// INVISIBLE, so it keeps its space in the layout.
				selectRl.setVisibility(View.VISIBLE);
				mTitleTextView.setText(R.string.text_tab_message);
				replaceFragment(DriverHomeFragment.class);
			} else if (tag.equals("service")) {
				mPreviousTabIndex = mCurrentTabIndex;
				mCurrentTabIndex = 1;
				selectRl.setVisibility(View.INVISIBLE);
				mTitleTextView.setText(R.string.text_tab_service);
				replaceFragment(DriverOrdersList.class);
			} else if (tag.equals("shipback")) {
				mPreviousTabIndex = mCurrentTabIndex;
				mCurrentTabIndex = 2;
				selectRl.setVisibility(View.INVISIBLE);
				mTitleTextView.setText("回货");
				replaceFragment(DriverShipBack.class);
			} else if (tag.equals("personal")) {
				mPreviousTabIndex = mCurrentTabIndex;
				mCurrentTabIndex = 3;
				selectRl.setVisibility(View.INVISIBLE);
				mTitleTextView.setText(R.string.text_tab_profile);
				replaceFragment(DriverPersonalFragment.class);
			}
		}
	}

	private void replaceFragment(Class<? extends Fragment> newFragment) {
		// Stores the returned fragment, so the next switch knows which fragment is currently
		// shown.
		mCurrentFragment = FragmentUtils.switchFragment(mFragmentManager,
				R.id.layout_content_car, mCurrentFragment, newFragment, null,
				false);
	}
	// 从服务器获取版本信息
	private void DataForNet(final Context context) {
		new Thread() {
			public void run() {
				try {
					String result = "";
					HttpClientUtil http = new HttpClientUtil();
					result = http
							.sendGet("http://appserver.example/api/index.php/appver/version");
					// jsonparas
					JSONObject jObject = new JSONObject(result);
					version = jObject.getString("Version");
					appAddress = jObject.getString("AppAddress");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent outside the try block, so message 4 always arrives. If the fetch or parse
				// failed, `version` and `appAddress` keep their earlier values.
				handler.sendEmptyMessage(4);
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// 判断版本更新信息
				mUpdateManager = new UpdateManager(context, version, appAddress);
				mUpdateManager.checkUpdateInfo();
				break;
			}
		};
	};

	// 再按一次退出程序
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at t sets exitTime=t. A press at t+1500 gives 1500 ≤ 2000, so the
			// activity finishes and `System.exit(0)` runs. A press at t+2500 shows the toast again
			// and resets exitTime.
			if (System.currentTimeMillis() - exitTime > 2000) {
				DialogUtils.showLongToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Consumes the back key, so the default handling does not finish the activity on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 点击按钮事件 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	};
}
