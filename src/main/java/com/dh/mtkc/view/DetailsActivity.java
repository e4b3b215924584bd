/*
 * Shows the details of one goods order as two swipeable pages, a DetailsFragmentD and a
 * DetailsFragmentT, both built from the goods_id extra. onCreate injects the views and builds the
 * tab buttons and pager in initTool. If the network check passes, it then fetches a phone number
 * on a worker thread and passes it to the main thread through the handler, which stores it in
 * callnum for the phone button. Tab clicks and page swipes keep the pager, the TabWidget and the
 * two buttons' colours in step. The back key and the back button both start UserHomeTab_Shipper
 * with requestCode 1 and finish this activity.
 */
package com.dh.mtkc.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.fragment.DetailsFragmentD;
import com.dh.mtkc.fragment.DetailsFragmentT;
import com.dh.mtkc.util.ActivityManagerApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.NetUtil;

/**
 * 描述:该类实现货单详情
 *
 */
@ContentView(R.layout.details)
public class DetailsActivity extends FragmentActivity {
	
	@ViewInject(R.id.button_backward)
	private RelativeLayout backbtn;
	
	@ViewInject(R.id.text_title)
	private TextView title;
	@ViewInject(R.id.button_phone)
	private Button call;
	@ViewInject(R.id.bt)
	private Button bt;
	/**
	 * Number dialled by the phone button; set only by the handler.
	 */
	private String callnum;
	
	private String goods_id;
	
	/**
	 * Written by the worker thread, then copied into callnum on the main thread.
	 */
	private String KFcall;
	private PagerAdapter mPagerAdapter;
	@ViewInject(R.id.details_viewPager)
	private ViewPager details_viewPager;
	@ViewInject(R.id.details_tabW)
	private TabWidget details_tabW;
	private String [] name = {"总单","订单"};
	private Button [] btns = new Button[name.length];
	private float textSize = 20;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The Handler is created on the main thread, so message 0 is handled there; it publishes the
	 * fetched number by copying KFcall into callnum.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				callnum = KFcall;
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The launching intent must carry extras holding goods_id, and the id must be read before
		// initTool, because initFragment passes it to both fragments.
		Bundle b = new Bundle();
		b = getIntent().getExtras();
		goods_id = b.getString("goods_id");
		initTool();
		title.setText("货单");
		bt.setVisibility(View.VISIBLE);
		call.setVisibility(View.VISIBLE);
		// Passes the key UserHomeTab_Shipper to ActivityManagerApplication; both back paths below
		// start a fresh UserHomeTab_Shipper.
		ActivityManagerApplication.destoryActivity("UserHomeTab_Shipper");
		if(NetUtil.checkNet(DetailsActivity.this)){
			
			// The number is fetched off the main thread, and message 0 hands the result back.
			new Thread(){
				@Override
				public void run(){
					KFcall = GetJsonData.getAdressOne();
					handler.sendEmptyMessage(0);
				}
			}.start();
		}else{
			Toast.makeText(DetailsActivity.this, "请检出网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	 /**
	  * The back key always returns to UserHomeTab_Shipper with requestCode 1, with no network
	  * check; all other keys get default handling.
	  */
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent it = new Intent(DetailsActivity.this,UserHomeTab_Shipper.class);
				Bundle bundle = new Bundle();
				bundle.putInt("requestCode", 1);
				it.putExtras(bundle);
				startActivity(it);
				
				finish();
				
				return false;
			} else
				return super.onKeyDown(keyCode, event);
		}

	/**
	 * Dispatches clicks by view id for the back button and the phone button.
	 */
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			// Unlike the back key, the back button leaves only when the network check passes;
			// otherwise it shows a toast and stays.
			if(NetUtil.checkNet(DetailsActivity.this)){
				Intent it = new Intent(DetailsActivity.this,UserHomeTab_Shipper.class);
				Bundle bundle = new Bundle();
				bundle.putInt("requestCode", 1);
				it.putExtras(bundle);
				startActivity(it);
				finish();
			}else{
				Toast.makeText(DetailsActivity.this, "请检出网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_phone:
			// callnum stays null until message 0 has been handled (never without a network at
			// start), and is empty when the fetch failed; no number, no call.
			if (callnum == null || callnum.length() == 0) {
				break;
			}
			Intent intent = new Intent();
			// ACTION_CALL dials directly rather than opening the dialer, so the app needs the
			// CALL_PHONE permission. For example, callnum "4001234567" becomes the URI
			// "tel:4001234567".
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + callnum));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Adds two tab buttons, with the first shown in orange as selected and the second in
	 * textcolor. Click and page-change listeners are attached only when the network check passes,
	 * so without a network the pager is still built but the tabs ignore clicks and swipes leave
	 * the colours unchanged.
	 */
	private void initTool(){
		details_tabW.setStripEnabled(true);
		
		btns[0] = new Button(this);
		btns[0].setText(name[0]);
		btns[0].setTextColor(getResources().getColor(R.color.orange));
		btns[0].setTextSize(textSize);
		btns[0].setFocusable(true);
		btns[0].setBackgroundColor(getResources().getColor(R.color.white));	
		details_tabW.addView(btns[0]);
		
		btns[1] = new Button(this);
		btns[1].setText(name[1]);
		btns[1].setTextColor(getResources().getColor(R.color.textcolor));
		btns[1].setTextSize(textSize);
		btns[1].setFocusable(true);
		btns[1].setBackgroundColor(getResources().getColor(R.color.white));	
		details_tabW.addView(btns[1]);
		 
		if(NetUtil.checkNet(DetailsActivity.this)){
			btns[0].setOnClickListener(mTabClickListener);
			btns[1].setOnClickListener(mTabClickListener);
			details_viewPager.setOnPageChangeListener(mPageChangeListener);
		}else{
			Toast.makeText(DetailsActivity.this, "请检出网络", Toast.LENGTH_SHORT).show();
		}
		// The list must be filled before the adapter is created, because the adapter serves pages
		// from this same list.
		initFragment();
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
		details_viewPager.setAdapter(mPagerAdapter);
		details_tabW.setCurrentTab(0);
		btns[0].setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Page order matches name: index 0 ("总单") is DetailsFragmentD and index 1 ("订单") is
	 * DetailsFragmentT.
	 */
	private void initFragment(){
		fragments.add(new DetailsFragmentD(goods_id));
		fragments.add(new DetailsFragmentT(goods_id));
		
	}
	/**
	 * Returns pages by position from the list it is given, and the page count is the list size
	 * (two here).
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {
		
		private List<Fragment> fragments;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public MyPagerAdapter(FragmentManager fragmentManager,
				ArrayList<Fragment> fragments) {
			super(fragmentManager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	/**
	 * Identifies the clicked tab by comparing object identity with btns. The selected tab is set
	 * orange and the other textcolor. Changing the page with setCurrentItem also fires
	 * onPageSelected, which applies the same colours and updates the TabWidget.
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if (v == btns[0])
			{
				details_viewPager.setCurrentItem(0);
				btns[0].setBackgroundColor(getResources().getColor(R.color.white));
				btns[0].setTextColor(getResources().getColor(R.color.orange));
				btns[1].setTextColor(getResources().getColor(R.color.textcolor));
			}
			else if (v == btns[1])
			{
				
				btns[1].setTextColor(getResources().getColor(R.color.orange));
				btns[1].setBackgroundColor(getResources().getColor(R.color.white));
				btns[0].setTextColor(getResources().getColor(R.color.textcolor));
				details_viewPager.setCurrentItem(1);
			}
		}

	};
	/**
	 * Only onPageSelected acts; it mirrors a swipe onto the TabWidget and the button colours.
	 * Positions other than 0 and 1 are ignored, since the pager has only two pages.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 0)
			{
				details_tabW.setCurrentTab(arg0);
				btns[0].setBackgroundColor(getResources().getColor(R.color.white));
				btns[0].setTextColor(getResources().getColor(R.color.orange));
				btns[1].setTextColor(getResources().getColor(R.color.textcolor));
			}
			else if (arg0 == 1) 
			{
				btns[1].setTextColor(getResources().getColor(R.color.orange));
				btns[1].setBackgroundColor(getResources().getColor(R.color.white));
				btns[0].setTextColor(getResources().getColor(R.color.textcolor));
				details_tabW.setCurrentTab(arg0);
			}
			
		}

	};
	
}
