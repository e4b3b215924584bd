/*
 * Decides at launch whether to show the guide pages and then moves the user on to login.
 * `onCreate` reads the "isFirstRun" flag from the "share" preferences and starts a 4-second timer.
 * When the timer ends, a first run clears the flag and builds a three-page `ViewPager` with
 * navigation dots; later runs go straight to `UserLogin`. On the guide, swiping left by more than
 * 100 px on the last page opens login. Page changes keep `currentIndex` and the dot images in
 * step.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dh.mtkc.R;

import java.util.ArrayList;

/**
 * @description：引导页面
 */

public class UserGuide extends Activity{
	private ViewPager viewPager; // 对应的viewPager
	private ArrayList<View> pageViews; // viewpage添加的view数组
	private ViewGroup viewPics; // 引导页
	private ViewGroup viewPoints; // 导航小圆点
	private ImageView[] imageViews;
	private ImageView imageView;
	private ImageView iv;
	/**
	 * Set by `onPageSelected` and read by the touch listener to detect the last page.
	 */
	private int currentIndex;
	/**
	 * The x position of the latest ACTION_DOWN. Each ACTION_MOVE measures its distance from this
	 * point.
	 */
	private int lastX = 0;
	private int GuideFlag;
	public boolean isfirstrun = true;// 是否第一次使用
	/**
	 * Assigned in `isFirstRun`, which must run before the timer's `skip` writes the flag through
	 * it.
	 */
	private SharedPreferences.Editor editor;
	private CountDownTimer timer;// 4 秒后跳转，离开页面时取消
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_guide_viewpage);// 找布局文件
		isFirstRun();// 判断是否第一次运行
		// Runs for 4000 ms with 1000 ms ticks. Only `onFinish` acts.
		timer = new CountDownTimer(4000,1000){

			@Override
			public void onTick(long millisUntilFinished) {
				
			}

			@Override
			public void onFinish() {
				skip();
			}
			
		}.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so `skip` cannot start login or build the guide after the activity is
		// destroyed.
		timer.cancel();
	}
	private void skip(){
		if (isfirstrun) {
			// The flag is written before the guide is shown, so the next launch goes straight to
			// login even if the guide is left early.
			editor.putBoolean("isFirstRun", false);
			editor.commit();
			setguide();
		}else{
			Intent intent = new Intent(this, UserLogin.class);
			startActivity(intent);
			finish();		
		}
	}
	private void setguide(){
		// 要显示的图片
		int[] images = { R.drawable.user_guide1,
				R.drawable.user_guide2, R.drawable.user_guide3, };
		int[] ivs={R.id.user_guide_vg_iv1,R.id.user_guide_vg_iv2,R.id.user_guide_vg_iv3};
		int[] vs={R.layout.user_gd_vp_1,R.layout.user_gd_vp_2,R.layout.user_gd_vp_3};
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// The three arrays run in parallel: index i pairs page layout vs[i], image id ivs[i] and
		// drawable images[i].
		for (int i = 0; i < ivs.length; i++) {
			View v = inflater.inflate(vs[i],null);
			iv = (ImageView) v.findViewById(ivs[i]);
			iv.setBackgroundResource(images[i]);
			pageViews.add(v);
		}
		// 导航的小圆点
        imageViews = new ImageView[pageViews.size()];
        viewPics = (ViewGroup) inflater.inflate(R.layout.user_guide, null);
        viewPoints = (ViewGroup) viewPics.findViewById(R.id.guide_viewGroup);
        viewPager = (ViewPager) viewPics.findViewById(R.id.guide_viewPages);
      
        // Adds one 20×20 px dot per page with 20 px side margins. Only dot 0 starts focused, to
        // match the first page.
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(UserGuide.this);
            LinearLayout.LayoutParams linearLayoutParams = new
                    LinearLayout.LayoutParams(20, 20);
            linearLayoutParams.setMargins(20, 0, 20, 0);
            imageView.setLayoutParams(linearLayoutParams);
            imageView.setPadding(20, 0, 20, 0);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.guide_dot_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.guide_dot_unfocused);
            }
            viewPoints.addView(imageViews[i] );
        }
        // Replaces the layout set in `onCreate` with the guide container.
        setContentView(viewPics );

        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					int endX = (int) event.getX();
					int disX = lastX - endX;
					// 在最后一页再向左滑才进入登录
					if (disX > 100&&3 - 1 == currentIndex&&!isFinishing()) {
						Intent mIntent = new Intent();
						mIntent.setClass(UserGuide.this, UserLogin.class);
						startActivity(mIntent);
						finish();
					}
					break;
				}
				// Returns false so the `ViewPager` still receives the event and swipes normally.
				return false;
			}
		});
	}
	/**
	 * 判断是否是第一次运行
	 */
	private boolean isFirstRun() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"share", MODE_PRIVATE);
		isfirstrun = sharedPreferences.getBoolean("isFirstRun", true);
		editor = sharedPreferences.edit();
		return isfirstrun;
	}

	/**
	 * Serves the pre-inflated pages from `pageViews`, adding each to the pager when it is needed
	 * and removing it when it is released.
	 */
	class GuidePageAdapter extends PagerAdapter {

		// 销毁position位置的界面
		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView(pageViews.get(position));

		}

		@Override
		public void finishUpdate(View arg0) {

		}

		// 获取当前窗体界面数
		@Override
		public int getCount() {

			return pageViews.size();
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View v, int position) {

			((ViewPager) v).addView(pageViews.get(position));
			return pageViews.get(position);

		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View v, Object arg1) {

			// Each page view is its own key, so a view matches an object only when they are the
			// same instance.
			return v == arg1;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	private void init(){
	}
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {
            

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }

        @Override
        public void onPageSelected(int arg0) {
              currentIndex = arg0;           
            // Every pass focuses the selected dot, and each other dot is set unfocused. Once the
            // loop ends, only dot arg0 is focused.
            for(int i=0;i<imageViews.length;i++){  
            	imageViews[arg0].setBackgroundResource(R.drawable.guide_dot_focused);  
                if (arg0 != i) {  
                	imageViews[i].setBackgroundResource(R.drawable.guide_dot_unfocused);  
                }  
            }
        }       
        
    }
}
