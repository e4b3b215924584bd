/*
 * Shows a Baidu map that follows the device and reports how many vehicles are inside the visible
 * map area. onCreateView reads the stored user id, configures the map and starts a location client
 * that delivers a fix every 60 s to MyLocationListenner. Each fix moves the location marker,
 * copies the map's northeast and southwest corners into the bound fields, saves them to the
 * "userinfo" preferences, draws a new info window, and calls getCarNum. getCarNum queries the
 * server on a worker thread and posts message 0, and the handler writes the count into that
 * window's text view. onDestroyView stops location updates and destroys the map.
 */
package com.dh.mtkc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.UpdateManager;
import com.dh.mtkc.view.SippingActivity;

import net.NetUtil;

public class ShipperHomeFragment extends Fragment {

	private View v;
	MapView mMapView;
	private Button FHbtn;
	private BaiduMap mBaiduMap;
	private SharedPreferences sp;
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Visible-map corners in degrees, written on each fix and sent by getCarNum; a value of 0
	 * means no bound is known yet.
	 */
	private double map_right_top_lat;
	private double map_right_top_log;
	private double map_left_bottom_lat;
	private double map_left_bottom_log;
	private UpdateManager mUpdateManager;
	private static String appAddress;
	private static String version;
	private int userid;
	private TextView carnum;
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	// 定位相关
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Latitude and longitude of the latest fix, 0 until the first one arrives; the ship button
	 * passes them to SippingActivity.
	 */
	private double lat;
	private double log;
	private UserInfo ui;

	private Context context;

	RadioGroup.OnCheckedChangeListener radioButtonListener;

	public ShipperHomeFragment() {
	}

	/**
	 * Supplies the context through which the location listener gets the inflater for its info
	 * window.
	 */
	public ShipperHomeFragment(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.homepagefragment, null);
		// Besides user data, these preferences hold the last saved map bound (top_lat, top_log,
		// bot_lat, bot_log) that getCarNum falls back on.
		sp = v.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedData shd = new SharedData(v.getContext());
		UserInfo ui = new UserInfo();
		ui = shd.getUserData();
		userid = ui.getUserid();

		mMapView = (MapView) v.findViewById(R.id.bmapView);
		initTool();
		// 隐藏比例尺
		mMapView.showScaleControl(false);
		// 隐藏缩放按钮
		mMapView.showZoomControls(false);
		// 去掉地图的小图标
		mMapView.removeViewAt(1);
		// 定位图标类型
		mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.location_me);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 60000 ms requests one fix per minute, and every fix starts a fresh car-count request.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Passing true enables direction display, and FOLLOWING mode keeps the map tracking each
		// position set through setMyLocationData.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		return v;
	}

	@Override
	public void onDestroyView() {
		// 离开首页时停止定位，销毁地图
		mLocClient.stop();
		mMapView.onDestroy();
		// The listener checks this field for null, so fixes that arrive after the map is destroyed
		// are dropped instead of touching it.
		mMapView = null;
		super.onDestroyView();
	}

	/**
	 * Runs on the main thread after getCarNum's worker stores its reply in ui. Code 200 writes
	 * getDisabled as the vehicle count into carnum, the text view of the newest info window; any
	 * other code is shown as a toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (ui.getCode() == 200) {
					System.out.println("carnum:" + String.valueOf(ui));
					carnum.setText("周边共有车" + ui.getDisabled() + "辆");
				} else {
					DialogUtils.showLongToast(getActivity(), "错误：" + ui.getCode());
				}
				break;
			}
		};
	};

	private void getCarNum() {
		// The listener saves a bound only when it is nonzero, so 0 here means no fix has produced
		// one yet. The four keys are always written together, so checking top_lat covers all of
		// them. Example: a saved "39.95" is parsed back to 39.95. If nothing is saved, the request
		// goes out with zeros.
		if (map_right_top_lat == 0) {
			if (sp.getString("top_lat", null) != null) {// 当前没有地图范围时，使用上次保存的范围
				map_right_top_lat = Double.parseDouble(sp.getString("top_lat", null));
				map_right_top_log = Double.parseDouble(sp.getString("top_log", null));
				map_left_bottom_lat = Double.parseDouble(sp.getString("bot_lat", null));
				map_left_bottom_log = Double.parseDouble(sp.getString("bot_log", null));
			}
		}
		System.out.println(map_right_top_lat + "东北角");

		// The server request runs on a worker thread, and the result reaches the UI only through
		// the handler.
		new Thread() {
			public void run() {
				ui = GetJsonData.GetCarsNum(userid, map_right_top_lat, map_right_top_log, map_left_bottom_lat,
						map_left_bottom_log);

				handler.sendEmptyMessage(0);
			}

		}.start();

	}

	// 功能界面
	private void initTool() {
		FHbtn = (Button) v.findViewById(R.id.FHbtn);
		FHbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a network, the last fix is passed under the keys "log" and "lat", and the
				// hosting activity is finished, which removes it from the back stack.
				if (NetUtil.checkNet(getActivity())) {
					Intent it = new Intent(v.getContext(), SippingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putDouble("log", log);
					bundle.putDouble("lat", lat);
					it.putExtras(bundle);
					v.getContext().startActivity(it);
					getActivity().finish();
					v.clearFocus();
				} else {
					Toast.makeText(getActivity(), "请检出网络", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy uses the fix radius, and direction is fixed at 0.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(0).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// 当前定位的经纬度
			lat = location.getLatitude();
			log = location.getLongitude();
			// These corners come from the map's current visible region, not from the fix itself.
			map_right_top_lat = mBaiduMap.getMapStatus().bound.northeast.latitude;// 右上角
																					// 纬度
			map_right_top_log = mBaiduMap.getMapStatus().bound.northeast.longitude;// 右上角
																					// 经度
			map_left_bottom_lat = mBaiduMap.getMapStatus().bound.southwest.latitude;// 左下角
																						// 纬度
			map_left_bottom_log = mBaiduMap.getMapStatus().bound.southwest.longitude;// 左下角
			// 经度
			if (map_right_top_lat != 0.0) {// 如果右上经纬不为0则保存本次数据
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("top_lat", map_right_top_lat + "");
				editor.putString("top_log", map_right_top_log + "");
				editor.putString("bot_lat", map_left_bottom_lat + "");
				editor.putString("bot_log", map_left_bottom_log + "");
				editor.commit();
			}
			// 设置地图中显示框
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh window view is inflated on every fix, and carnum is rebound to its text view
			// before getCarNum runs. Because of that order, the count lands in the window just
			// shown.
			v = inflate.inflate(R.layout.shipper_map_location, null);
			InfoWindow ifw = new InfoWindow(v, new LatLng(lat, log), -20);
			mBaiduMap.showInfoWindow(ifw);
			carnum = (TextView) v.findViewById(R.id.shipper_map_tv);
			getCarNum();
		}

		/**
		 * Empty handler: POI results are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

}
