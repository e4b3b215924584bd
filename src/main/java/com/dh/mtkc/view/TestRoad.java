/*
 * Lets the user pick a route's start and end points. Tapping either row opens SelectAimPoint for a
 * result. onActivityResult then reads the returned city name, city id and a "rotlon" string
 * holding two numbers split by "|". Both branches store these in the same fields, so the last pick
 * replaces the one before. The chosen name is written to the start or end text view through public
 * static setters, and getCityInfo reads the start text back.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.apache.commons.lang3.StringUtils;

/**
 *测试查询路线页面
 */
@ContentView(R.layout.testrote)
public class TestRoad extends Activity implements View.OnClickListener {

	public static final int SELECT_BEGIN_CITY_TAG = 10;

	public static final int SELECT_END_CITY_TAG = 20;
	/**
	 * 起点
	 */
	@ViewInject(R.id.start_point_tv)
  private static TextView startpoint = null;
	/**
	 * 终点
	 */
	@ViewInject(R.id.end_point_tv)
  private static TextView endPoint = null;
	
	@ViewInject(R.id.start_rl)
  private RelativeLayout startRl = null;
	
	@ViewInject(R.id.end_rl)
  private RelativeLayout endRl = null;

	private String rotlon;

	private String cityName;

	private String cityId;

	private String rot;

	private String lon;

	private double rotNumber;

	private double lonNumber;

	private boolean isLoadDate;

	private boolean isSelectBySelf;
   /*
    * 点的类型
    */
	private static String pointtype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  ViewUtils.inject(this);
		setOnLisenter();
	}
	
	private void setOnLisenter() {
		startRl.setOnClickListener(this);
		endRl.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 /*
		  * 点击选择起点
		  */
		case R.id.start_rl:
			// pointtype "0" marks a start pick and "1" an end pick; the picker receives it as the
			// "pointtype" extra.
			skip(SelectAimPoint.class, SELECT_BEGIN_CITY_TAG, 0 + "");
			break;
		  /*
		  * 点击选择终点
		  */
		case R.id.end_rl:
			skip(SelectAimPoint.class, SELECT_END_CITY_TAG, 1 + "");
			break;

		default:
			break;
		}
	}
	// 跳转
	private void skip(Class clazz, int fragTag,String pointtype) {
		Intent intent = new Intent(this, clazz);
		Bundle bl = new Bundle();
		bl.putString("pointtype", pointtype);
		intent.putExtras(bl);
		// fragTag becomes the request code, 10 for the start and 20 for the end, but only the
		// result code is checked when the answer comes back.
		startActivityForResult(intent, fragTag);
	}
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // The branch is chosen by resultCode, so the picker must finish with result code 10 or
		 // 20. Any other code, including a cancel, changes nothing here; requestCode is only
		 // passed on to super.
		 switch (resultCode) {
		 /*
				 * 获取到选择起点后的信息
		  */
		case SELECT_BEGIN_CITY_TAG:
			rotlon = data.getStringExtra("rotlon");
			cityName = data.getStringExtra("cityName");
			cityId = data.getStringExtra("cityId");
			// substringBefore and substringAfter split at the first "|": for "30.1|120.5", rot is
			// "30.1" and lon is "120.5". Without a "|", lon becomes "" and parseDouble throws
			// NumberFormatException. A missing extra gives null, and parseDouble throws
			// NullPointerException.
			rot = StringUtils.substringBefore(rotlon, "|");
			lon = StringUtils.substringAfter(rotlon, "|");
			rotNumber = Double.parseDouble(rot);
			lonNumber = Double.parseDouble(lon);
			isSelectBySelf = true;
			isLoadDate = true;
			setBeginCityInfo(cityName);
			break;
			/*
			 * 获取到选择终点后的信息
			 */
		case SELECT_END_CITY_TAG:
			String endrotlon = data.getStringExtra("rotlon");
			cityName = data.getStringExtra("cityName");
			cityId = data.getStringExtra("cityId");
			String endrot = StringUtils.substringBefore(endrotlon, "|");
			String endlon = StringUtils.substringAfter(endrotlon, "|");
			// The end point's numbers go into the same rotNumber and lonNumber fields as the
			// start's, so they replace any start values parsed before.
			rotNumber = Double.parseDouble(endrot);
			lonNumber = Double.parseDouble(endlon);
			isSelectBySelf = true;
			isLoadDate = true;
			setEndCityInfo(cityName);
			break;

		default:
			break;
		}
		 super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 显示开始地名
	 */
	public static void setBeginCityInfo(String cityName) {
		startpoint.setText(cityName);
	}

	/**
	 * 显示目的地
	 */
	public static void setEndCityInfo(String cityName) {
		endPoint.setText(cityName);
	}
	/**
	 * @return 获取起点地址信息
	 */
	public static String getCityInfo() {
		// Returns the text shown as the start point, that is, the last name given to
		// setBeginCityInfo or else the layout's own text.
		return startpoint.getText().toString();
	}
	@Override
	protected void onResume() {
		 super.onResume();	
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
