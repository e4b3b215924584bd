/*
 * Runs the shipper's main screen: a tab bar swaps one of three fragments into the content area, a
 * title-bar button opens the scan screen, and a background version check feeds the update prompt.
 * onCreate registers the activity with ActivityManagerApplication, initializes the Baidu map SDK,
 * builds the views, selects the starting tab from the requestCode extra, and then starts
 * DataForNet. DataForNet reads version data on a worker thread and posts message 0 to handler,
 * which builds the UpdateManager on the main thread. Tab changes, and any fragment callback, go
 * through onTabChange, which updates the title, the tab indices and the shown fragment.
 */
package com.dh.mtkc.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.dh.mtkc.R;
import com.dh.mtkc.fragment.ShipperHomeFragment;
import com.dh.mtkc.fragment.ShipperOrderFragment;
import com.dh.mtkc.fragment.ShipperPersonalFragment;
import com.dh.mtkc.util.ActivityManagerApplication;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.FragmentUtils;
import com.dh.mtkc.util.UpdateManager;
import com.dh.mtkc.widget.FragmentCallback;
import com.dh.mtkc.widget.TabView;

import net.HttpClientUtil;
import net.NetUtil;

import org.json.JSONObject;

/**
 * 货主主界面
 */
public class UserHomeTab_Shipper extends FragmentActivity implements TabView.OnTabChangeListener,FragmentCallback{
	private TextView mTitleTextView;
	private static int requestCode=0;
	/**
	 * Tab indices used by onTabChange: 0 is home, 1 is service (orders) and 2 is personal; both
	 * start at 1.
	 */
	private int mPreviousTabIndex=1,mCurrentTabIndex=1;
	
	private UpdateManager mUpdateManager;
	private TabView mTabView;

	private Button bt;
	 private RelativeLayout zingcodeRl;
	private ImageView select;
	private FragmentManager mFragmentManager;
	private Fragment mCurrentFragment;
	/**
	 * Static fields that the worker thread in DataForNet writes and that handler later reads on
	 * the main thread.
	 */
	private static String version;
	private static String appAddress;
	private long exitTime = 0;
	
	/**
	 * The Handler is built while the activity is constructed on the main thread, so handleMessage,
	 * and with it the UpdateManager, runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// If the request threw, message 0 is still sent, and version and appAddress keep
				// whatever values they held before.
				mUpdateManager = new UpdateManager(UserHomeTab_Shipper.this,
						version, appAddress);
				mUpdateManager.checkUpdateInfo();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManagerApplication.addDestoryActivity(this,"UserHomeTab_Shipper");   //活动管理器添加活动

		// This is called before setupViews, so the SDK is initialized before any view or fragment
		// of this screen is created.
		SDKInitializer.initialize(getApplicationContext());
		mFragmentManager=getSupportFragmentManager();
		mCurrentTabIndex=1;
		mPreviousTabIndex=1;
		setupViews();
		Bundle b=getIntent().getExtras();
		
		// An extra of 0 selects the home tab and 1 selects the service tab; any other value leaves
		// the TabView's own default. UserLogin always passes 0.
		if(b.getInt("requestCode")==0){
			mTabView.setCurrentTab(0);
		}else if(b.getInt("requestCode")==1){
			mTabView.setCurrentTab(1);
		}
		DataForNet(UserHomeTab_Shipper.this);
	}
	/**
	 * 读取网络版本号数据（用户）
	 */
	private void DataForNet(final Context context){
		// The HTTP call runs off the main thread because Android rejects network access on the UI
		// thread.
		new Thread(){
			public void run() {
				try{
					HttpClientUtil hc=new HttpClientUtil();
					String content=hc.sendGet("http://app.example/api/index.php/appver/version");
					JSONObject jsonObject = new JSONObject(content);
					version = jsonObject.getString("Version");
					appAddress = jsonObject.getString("AppAddress");	
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This sits outside the try block, so the update check is posted whether or not
				// the request succeeded.
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
	private void setupViews(){
		setContentView(R.layout.user_hometab);
		
		
		mTitleTextView=(TextView) findViewById(R.id.title_content_tv);
		mTabView=(TabView) findViewById(R.id.view_tab);
		mTabView.setOnTabChangeListener(this);
		
		//---------扫一扫
		zingcodeRl= (RelativeLayout) findViewById(R.id.title_select_car_rl);
		// The title-bar car selector is reused as a scan button: its icon is hidden and its label
		// is replaced.
		zingcodeRl.setVisibility(View.VISIBLE);
		select=(ImageView) findViewById(R.id.title_select_car_iv);
		select.setVisibility(View.GONE);
		TextView select_car_tv= (TextView) findViewById(R.id.title_select_car_tv);
		select_car_tv.setText("扫一扫");
		zingcodeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it= new Intent(UserHomeTab_Shipper.this, ShipperDimensionActivity.class);
				startActivity(it);
			}
		});
		// The home fragment is committed here whatever tab onCreate selects afterwards.
		mCurrentFragment = new ShipperHomeFragment(this);  //注意：首fragment
		FragmentTransaction ft=mFragmentManager.beginTransaction();
		ft.replace(R.id.layout_content, new ShipperHomeFragment(this)).commitAllowingStateLoss();
	}
	
	public void myclick(View v){
		switch (v.getId()) {
		case R.id.button_phone:
			
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFragmentCallback(Fragment fragment, int id, Bundle args) {
		// Any fragment callback, whatever its id or args, switches to tab 1 (service).
		mTabView.setCurrentTab(1);
	}
	@Override
	public void onTabChange(String tag) {
		Log.e("tag", "onTabchange tag:"+tag);
		// Each branch checks the network first; without it only a toast appears, and the indices,
		// title and content stay unchanged. Tags other than home, service and personal are
		// ignored.
		if(tag!=null){
			if(tag.equals("home")){
				if(NetUtil.checkNet(this)){
					mPreviousTabIndex=mCurrentTabIndex;
					mCurrentTabIndex=0;
					mTitleTextView.setText(R.string.text_tab_message);
					FragmentTransaction ft=mFragmentManager.beginTransaction();
					// A new fragment instance is created on every switch, and replace discards the
					// one that was shown.
					ft.replace(R.id.layout_content, new ShipperHomeFragment(this)).commitAllowingStateLoss();
				}else{
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}else if(tag.equals("service")){
				if(NetUtil.checkNet(this)){
					mPreviousTabIndex=mCurrentTabIndex;
					mCurrentTabIndex=1;
					mTitleTextView.setText(R.string.text_tab_service);
					FragmentTransaction ft=mFragmentManager.beginTransaction();
					ft.replace(R.id.layout_content, new ShipperOrderFragment()).commitAllowingStateLoss();
				}else{
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}else if(tag.equals("personal")){
				if(NetUtil.checkNet(this)){
					mPreviousTabIndex=mCurrentTabIndex;
					mCurrentTabIndex=2;
					mTitleTextView.setText(R.string.text_tab_profile);
					FragmentTransaction ft=mFragmentManager.beginTransaction();
					ft.replace(R.id.layout_content, new ShipperPersonalFragment()).commitAllowingStateLoss();
				}else{
					Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	
	/**
	 * Replace the Fragment of the Layout
	 * 
	 * @param newFragment New Fragment
	 */
	private void replaceFragment(Class<? extends Fragment> newFragment){
		// mCurrentFragment is kept equal to whatever FragmentUtils.switchFragment returns.
		mCurrentFragment = FragmentUtils.switchFragment(mFragmentManager, R.id.layout_content, mCurrentFragment, newFragment, null, false);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Because exitTime starts at 0, the first back press always shows the toast. A
				// second press within 2000 ms, for example at 1500 ms, finishes the activity and
				// ends the process.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					DialogUtils.showLongToast(this, "再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					finish();
					System.exit(0);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
