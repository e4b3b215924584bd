/*
 * Shows a driver's list of coal orders under a rotating image carousel, tracks the device location
 * with the Baidu location client, and lets the driver take an order whose origin is within 200 km.
 * Data is fetched on plain background threads, which store results in fields (several of them
 * static) and then post a numbered message to handler; handler runs on the main thread and updates
 * the list, the carousel or the navigation. The location listener fills driverGettingOrderInfo,
 * and that same object is passed to every OrderBookAdapter, which reads it for distances and order
 * submission. onCreateView must create that object and assign context before it starts location or
 * list loading, and the carousel needs mViewPager and group from onViewCreated.
 */
package com.dh.mtkc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dh.mtkc.R;
import com.dh.mtkc.adapter.UserCoalAttrAdapter;
import com.dh.mtkc.adapter.ViewPaperAdapter;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.DriverCoalIndex;
import com.dh.mtkc.entity.DriverGettedOrderResultInfo;
import com.dh.mtkc.entity.DriverGettingOrderInfo;
import com.dh.mtkc.entity.DriverOrderInfoBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.impl.DriverGettingOrderImpl;
import com.dh.mtkc.entity.impl.DriverOrderInfoImpl;
import com.dh.mtkc.entity.impl.DriverSelectRoteImpl;
import com.dh.mtkc.util.HorizontalListView;
import com.dh.mtkc.util.UpdateManager;
import com.dh.mtkc.util.XListView;
import com.dh.mtkc.view.OrderSuccess;
import com.dh.mtkc.view.SelectAddressActivity;
import com.lidroid.xutils.BitmapUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class DriverHomeFragment extends Fragment{

	private View view;
	protected static final String TAG = "HomeFragment";
	private ViewPaperAdapter mAdapter;
	private List<View> mViewPicture;
	private ImageView[] mImageViews = null;
	private ImageView imageView = null;
	private ViewGroup group;
	/**
	 * Status message of the last list request, set by the worker thread before it posts message 1,
	 * 2 or 3, and read by handler.
	 */
	private static String resultMsg = null;
	private static int resultCoding;
	private Context context;
	private XListView orderBookList;
	/**
	 * Static and reassigned by the worker threads in GetOrderInfo and GetSelectOrderInfo; each new
	 * OrderBookAdapter keeps its own reference to the list that was current when it was built.
	 */
	private static List<DriverOrderInfoBean> driverOrderInfos;
	private DriverGettedOrderResultInfo driverGettedOrderResultInfo;

	/***
	 * 定位参数
	 */
	private static int LOCATION_COUTNS = 0; // 定位次数,

	private OrderBookAdapter orderBookAdapter;
	private static String appAddress;
	/**
	 * 1,800,000 ms, passed to setScanSpan as the interval between automatic location fixes.
	 */
	private static final int UPDATE_TIME = 1000 * 60 * 30;
	private UpdateManager mUpdateManager;
	private static String version;
	private List<UserInfo> users; // 广告数据
	private ProgressDialog dialog;
	private SharedPreferences sp;
	private Thread thread_ads;
	/**
	 * Index of the carousel page; it is written by the auto-advance thread in whatOption and by
	 * the main thread in onPageSelected, so it is atomic.
	 */
	private AtomicInteger currentid = new AtomicInteger(0);
	/**
	 * Cleared by GuideOnTouchListener while the carousel is touched; the auto-advance thread posts
	 * page changes only while it is true.
	 */
	private boolean isContinue = true;
	private double LatAdp;
	private double LatView;
	private double LogView;
	private double locAdp;
	/**
	 * Status code and message of the last take-order request, set in submitData and read by
	 * handler case 6.
	 */
	private static int coding;
	private static String Msg;
	/**
	 * This default is overwritten in onCreateView with the id from SharedData before any location
	 * fix or list request uses it.
	 */
	private int userId = 126;// 获取本地userId
	/**
	 * Copied into driverGettingOrderInfo and into the LocationInfo preferences on every location
	 * fix.
	 */
	private int goodId = 65;
	private LocationClient locationClient = null;
	private boolean isStart = false; // 是否已开始定位
	private DriverGettingOrderInfo driverGettingOrderInfo = null;
	private SharedData sd;
	private UserInfo user;
	private ViewPager mViewPager;
	private Intent intent2;
	private RelativeLayout selectRl;
	private String oriAddress;
	private String endAddress;
	private TextView provinceTv;
	private TextView provinceEndTv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_home, null);
		// initView runs first because it creates driverGettingOrderInfo and the empty order list,
		// which the location listener and the adapter later read.
		initView();
		// context must be set before initParentView and initLoc, because both of them use it.
		context = getActivity();

		dialog = new ProgressDialog(getActivity());
		getads();
		initParentView();
		sd = new SharedData(getActivity());
		sp =getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		user = sd.getUserData();
		userId=user.getUserid();
		// initLoc must come before locationInfo, which does nothing while locationClient is null;
		// any exception from this setup is only printed, so the view is still returned.
		try {
			initLoc(context);
			locationInfo();
			GetOrderInfo(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * Fetches the carousel items into users on a worker thread, then posts message 5 so that
	 * handler builds the pages on the main thread.
	 */
	private void getads() {
		new Thread() {
			public void run() {
				users = GetJsonData.getAds(getActivity());
				handler.sendEmptyMessage(5);
			}
		}.start();
	}
	private void initParentView() {
		intiPupWindow();
		// Looks up the selector in the host activity's layout rather than the fragment's view, so
		// that id must exist there; startActivityForResult is called on the fragment, so the
		// chosen route comes back to this fragment's onActivityResult.
		selectRl = (RelativeLayout) ((Activity)context).findViewById(R.id.title_select_car_rl);
		selectRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SelectAddressActivity.class);
				startActivityForResult(intent, 0); 
			}
		});
	}
	private void intiPupWindow() {
	}
	/**
	 * 处理开始定位
	 */
	private void locationInfo() {
		// Toggles the client: the first call starts it and asks for an immediate fix instead of
		// waiting a full scan span, and a second call stops it.
		if (locationClient != null) {
			if (isStart) {
				isStart = false;
				locationClient.stop();
			} else {
				isStart = true;
				locationClient.start();
				locationClient.requestLocation();
			}
		}
	}

	/******
	 * 
	 * 定位的一些属性的设置 初始化
	 */
	private void initLoc(Context context) {
		// 定位初始化
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		// 是否需要地址信息
		option.setIsNeedAddress(true);
		// 是否打开gps进行定位
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		option.setProdName("煤炭快车");// 设置产品线名称
		option.setScanSpan(UPDATE_TIME);// 定时定位，每隔1800秒定位一次
		locationClient.setLocOption(option);
		// Each fix updates the shared driverGettingOrderInfo, which the list adapter reads for
		// distances and order submission, and it also saves the position under LocationInfo.
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null)
					return;
				StringBuffer sb = new StringBuffer(256);
				sb.append("Time : ");
				sb.append(location.getTime());
				sb.append("\nError code : ");
				sb.append(location.getLocType());
				sb.append("\nLatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nLontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nRadius : ");
				sb.append(location.getRadius());
				// driverGettingOrderInfo is non-null here because initView creates it before
				// initLoc registers this listener.
				driverGettingOrderInfo.setUserId(userId);
				driverGettingOrderInfo.setGoodId(goodId);
				driverGettingOrderInfo.setProvince(location.getProvince());
				driverGettingOrderInfo.setCity(location.getCity());
				driverGettingOrderInfo.setContry(location.getDistrict());
				driverGettingOrderInfo.setLat(location.getLatitude());
				driverGettingOrderInfo.setLog(location.getLongitude());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nSpeed : ");
					sb.append(location.getSpeed());
					sb.append("\nSatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\nAddress : ");
					sb.append(location.getAddrStr());
				}
				SharedPreferences mySharedPreferences = context
						.getSharedPreferences("LocationInfo",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();// 获取编辑器
				editor.putInt("USERID", userId);
				editor.putInt("GOODID", goodId);
				// Coordinates are stored as strings, so readers must parse them back to double.
				editor.putString("userlat", String.valueOf(location.getLatitude()));
				editor.putString("userlog",
						String.valueOf(location.getLongitude()));
				editor.putString("useraddress", location.getAddrStr());
				editor.commit();// 提交修改
				// The counter is static, so it keeps counting when the fragment is recreated
				// within the same process.
				LOCATION_COUTNS = LOCATION_COUTNS + 1;
				sb.append("\n检查位置更新次数：");
				sb.append(String.valueOf(LOCATION_COUTNS));
			}
		});
	}
	/**
	 * Loads the orders for the chosen origin and end on a worker thread and reports with message
	 * what. On JSONException the adapter is not replaced, but the status is still read and the
	 * message still posted, so handler acts on the previous adapter.
	 */
	private void GetSelectOrderInfo(final String origin2, final String end2, final int what) {
		new Thread() {
			public void run() {
				try {
					driverOrderInfos = DriverSelectRoteImpl.GetDriverSelectOrderInfoList(
							context, origin2, end2);
					orderBookAdapter = new OrderBookAdapter(context,
							driverOrderInfos, driverGettingOrderInfo);
					orderBookAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				resultCoding = DriverOrderInfoImpl.returnCoding();
				resultMsg = DriverOrderInfoImpl.returnMSG();
				handler.sendEmptyMessage(what);
			}
		}.start();
	}
	/**
	 * Same flow as GetSelectOrderInfo but for all orders of userId; what is 1 for the first load,
	 * 2 for pull-to-refresh and 3 for load more, and handler runs the matching UI step.
	 */
	private void GetOrderInfo(final int what) {
		new Thread() {
			public void run() {
				try {
					driverOrderInfos = DriverOrderInfoImpl.GetDriverOrderInfoList(
							context, userId);
					orderBookAdapter = new OrderBookAdapter(context,
							driverOrderInfos, driverGettingOrderInfo);
					orderBookAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				resultCoding = DriverOrderInfoImpl.returnCoding();
				resultMsg = DriverOrderInfoImpl.returnMSG();
				handler.sendEmptyMessage(what);
			}
		}.start();
	}
	private void initView() {
		// An unstarted placeholder, so that the interrupt calls from refresh, load more and
		// onDestroy have a thread to act on before message 5 replaces it with the real
		// auto-advance thread.
		thread_ads = new Thread();
		orderBookList = (XListView) view.findViewById(R.id.order_book_list_xlv);
		orderBookList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The carousel is hidden and its auto-advance thread stopped; no other step makes
				// the carousel visible again.
				mViewPager.setVisibility(View.GONE);
				thread_ads.interrupt();
				GetOrderInfo(2);
			}

			@Override
			public void onLoadMore() {
				mViewPager.setVisibility(View.GONE);
				thread_ads.interrupt();
				GetOrderInfo(3);
			}
		});
		driverOrderInfos = new ArrayList<DriverOrderInfoBean>();
		driverGettingOrderInfo = new DriverGettingOrderInfo();

	}

	/**
	 * Created with the fragment on the main thread, so every message posted from the worker
	 * threads is handled there, where views may be changed.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 moves the carousel to page arg1, 1 finishes the first order load, 2
			// and 3 finish refresh and load more, 5 builds the carousel, and 6 handles a
			// take-order result.
			switch (msg.what) {
			case 0:
				mViewPager.setCurrentItem(msg.arg1);
				break;
			case 1:// orderinfo
				// Only code 200 installs the adapter; codes 101 to 105 show resultMsg, and any
				// other code leaves the list as it was.
				switch (resultCoding) {
				case 200:
					orderBookList.setAdapter(orderBookAdapter);
					orderBookAdapter.notifyDataSetChanged();
					break;
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
					Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 2:
				// Refresh installs the adapter without checking resultCoding.
				orderBookList.setAdapter(orderBookAdapter);
				orderBookList.stopRefresh();
				break;
			case 3:
				orderBookList.setAdapter(orderBookAdapter);
				orderBookAdapter.notifyDataSetChanged();
				orderBookList.stopRefresh();
				break;
			case 5:
				// Any exception, such as users being null after a failed fetch, is swallowed and
				// leaves the carousel without pages.
				try {
					dialog.dismiss();
					group.removeAllViews();
					mViewPicture = new ArrayList<View>();
					// One page image and one 20x20 dot are created per item, and only the first
					// dot starts focused; the length of mImageViews later drives the wrap-around
					// in whatOption.
					mImageViews = new ImageView[users.size()];
					for (int i = 0; i < users.size(); i++) {
						System.out.println("广告："+users.get(i).getFace());
						// 循环加入图片
						ImageView image = new ImageView(getActivity());
						BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
						bitmapUtils.display(image, users.get(i).getFace());
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						mViewPicture.add(image);
						// 下面的小点
						imageView = new ImageView(getActivity());
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								20, 20);
						layoutParams.setMargins(7, 0, 7, 0);
						imageView.setLayoutParams(layoutParams);
						imageView.setPadding(5, 5, 5, 5);
						mImageViews[i] = imageView;
						if (i == 0) {
							mImageViews[i]
									.setBackgroundResource(R.drawable.guide_dot_focused);
						} else {
							mImageViews[i]
									.setBackgroundResource(R.drawable.guide_dot_unfocused);
						}
						group.addView(mImageViews[i]);
					}
					// The page and touch listeners are attached before the auto-advance thread
					// starts, so swipes and touches update currentid and isContinue from the first
					// page on.
					mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
					mAdapter = new ViewPaperAdapter(mViewPicture);
					mViewPager.setAdapter(mAdapter);
					mViewPager.setOnTouchListener(new GuideOnTouchListener());
					// Each pass posts the current index as message 0, then whatOption advances the
					// index and sleeps 3 s. While isContinue is false, nothing is posted. Refresh, load
					// more and onDestroy interrupt the thread, which ends the loop.
					thread_ads = new Thread() {
						public void run() {
							while (!isInterrupted()) {
								if (isContinue) {
									Message msg = new Message();
									msg.arg1 = currentid.get();
									msg.what = 0;
									handler.sendMessage(msg);
									whatOption();
								}
							}
						}
					};
					thread_ads.start();
				} catch (Exception e) {
				}
				break;
			case 6:
				switch (coding) {
				case 200:
					// On success the user id and the returned order number and id are saved and
					// passed to OrderSuccess, and the order list is then reloaded.
					Bundle bundle = new Bundle();
					bundle.putInt("userid",
							driverGettingOrderInfo.getUserId());
					bundle.putString("order_number",
							driverGettedOrderResultInfo.getOrder_number());
					bundle.putString("goodid", driverGettedOrderResultInfo.getId());
					EditDataForUser(driverGettingOrderInfo.getUserId(),
							driverGettedOrderResultInfo.getId());
					// intent2 was created by the click thread before submitData posted this
					// message, so it is set here.
					intent2.putExtras(bundle);
					intent2.setClass(context, OrderSuccess.class);
					context.startActivity(intent2);
					GetOrderInfo(1);
					intent2 .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					break;
				// Failure codes 102 to 106 show the server message; other codes, including 101, do
				// nothing.
				case 102:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				case 103:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				case 104:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				case 105:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				case 106:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			}
		}
	};
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			v.getId();
		}
	};

	/**
	 * Builds one row per order and enables the order button only when the order's origin is under
	 * 200 km from the driver's last fix. It keeps a reference to the fragment's
	 * driverGettingOrderInfo, so location updates after construction affect the rows drawn later.
	 */
	public class OrderBookAdapter extends BaseAdapter {
		protected static final String TAG = "OrderBookAdapter";
		
		private List<DriverCoalIndex> driverCoalIndex;
		private List<DriverOrderInfoBean> driverOrderInfos;
		private UserCoalAttrAdapter mAdapter;
		private LayoutInflater layoutInflator;
		private DriverGettingOrderInfo driverGettingOrderInfo;
		private Context context;
		private HorizontalListView listView;
		private DriverGettedOrderResultInfo driverGettedOrderResultInfo;
		private Intent intent;
		SharedPreferences preferences;
		private LatLng ori_ll;
		private double ori_lat,ori_log;
		private LatLng driver_ll;
		private double dri_lat;
		private double dri_log;
		double dista=0;

		public OrderBookAdapter(Context context,
				List<DriverOrderInfoBean> driverOrderInfos, DriverGettingOrderInfo driverGettingOrderInfo) {
			this.context = context;
			driverCoalIndex = new ArrayList<DriverCoalIndex>();
			this.driverOrderInfos = driverOrderInfos;
			this.driverGettingOrderInfo=driverGettingOrderInfo;
		}

		@Override
		public int getCount() {
			// A null list shows as an empty list.
			return driverOrderInfos != null ? driverOrderInfos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the order bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Straight-line distance in meters from Location.distanceBetween, which writes its result
		 * into the first array slot.
		 */
		public double getDistance1(double lat1, double lon1, double lat2,
				double lon2) {
			float[] results = new float[1];
			Location.distanceBetween(lat1, lon1, lat2, lon2, results);
			return results[0];
		}

		/**
		 * The pattern .## keeps at most two decimals and forces no integer digit, so 1234.567
		 * gives 1234.57 and 0.5 gives .5.
		 */
		public String getString2Double(Double ditance) {
			final DecimalFormat df = new DecimalFormat(".##");
			String st = df.format(ditance);
			return st;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Rows are recycled: a new view is inflated and its children are cached in a
			// ViewHolder only when convertView is null.
			if (convertView == null) {
				layoutInflator = LayoutInflater.from(parent.getContext());
				convertView = layoutInflator.inflate(R.layout.item_order_driver,
						null);
				viewHolder = new ViewHolder();
				viewHolder.buttonBg = (ImageView) convertView.findViewById(R.id.driver_book_order_bg_iv);
				viewHolder.driverOri = (TextView) convertView
						.findViewById(R.id.driver_destination_tv);
				viewHolder.driverEnd = (TextView) convertView
						.findViewById(R.id.driver_driver_aim_tv);
				viewHolder.driverFare = (TextView) convertView
						.findViewById(R.id.driver_fare_tv);
				viewHolder.driverResidue = (TextView) convertView
						.findViewById(R.id.driver_residue_weight_tv);
				viewHolder.driverCoalType = (TextView) convertView
						.findViewById(R.id.driver_coal_type_tv);
				viewHolder.horizontalListView = (HorizontalListView) convertView
						.findViewById(R.id.item_coal_hl);
				viewHolder.driver_car = (TextView) convertView
						.findViewById(R.id.order_carnum_tv);
				viewHolder.orderButton=(RelativeLayout) convertView
						.findViewById(R.id.driver_2order);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			getString2Double(getDistance1(
					driverGettingOrderInfo.getLat(),
					driverGettingOrderInfo.getLog(), driverOrderInfos
							.get(position).getOriginlat(), driverOrderInfos
							.get(position).getOriginlog()));
			ori_lat=driverOrderInfos.get(position).getOriginlat();
			ori_log=driverOrderInfos.get(position).getOriginlog();
			ori_ll=new LatLng(ori_lat, ori_log);
			dri_lat=driverGettingOrderInfo.getLat();
			dri_log=driverGettingOrderInfo.getLog();
			driver_ll=new LatLng(dri_lat, dri_log);
			// dista is in meters and decides below whether the order button is enabled.
			dista=Distance(driver_ll, ori_ll);
			
			// Any exception while filling the text is printed, and the row is still returned with
			// whatever was already set.
			try {
				viewHolder.driverOri.setText(driverOrderInfos.get(position)
						.getOrigin());
				viewHolder.driverEnd.setText(driverOrderInfos.get(position)
						.getEnd());
				viewHolder.driverFare.setText(driverOrderInfos.get(position)
						.getPrice()
						+ "元/吨");
				viewHolder.driverResidue.setText(driverOrderInfos.get(position)
						.getKms()
						+ "km");
				driverOrderInfos.get(position).getOriginlat();
				driverOrderInfos.get(position).getOriginlog();
				viewHolder.driver_car.setText(driverOrderInfos.get(position)
						.getResidue()
						+ "辆");
				// Without a coal type, the row shows a default label instead.
				if (driverOrderInfos.get(position).getType() != null) {
					viewHolder.driverCoalType.setText("煤种："+driverOrderInfos.get(position)
							.getType());
				} else {
					viewHolder.driverCoalType.setText("原煤");

				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			mAdapter = new UserCoalAttrAdapter(context, 
					driverOrderInfos.get(position).getZhibiao());
			// The threshold is 200 km: 150000 m gives 150 and enables the button, while 250000 m
			// gives 250 and disables it.
			if (dista/1000 < 200) {
				viewHolder.buttonBg.setImageResource(R.drawable.driver_order_button_bg_iv);
				viewHolder.orderButton.setOnClickListener(new View.OnClickListener() {
				@Override
					public void onClick(View v) {
							// The take-order request runs on a new thread, and submitData posts
							// message 6 so that handler shows the outcome.
							new Thread() {
								private String goodId2;

								@Override
								public void run() {
									intent2 = new Intent();
									goodId2 = driverOrderInfos.get(position)
											.getId();
									// The distance sent is the Location.distanceBetween value in
									// meters as plain text, not the Baidu distance used for the
									// 200 km check.
									String distance = String
											.valueOf(getDistance1(
													driverGettingOrderInfo
															.getLat(),
													driverGettingOrderInfo
															.getLog(),
													driverOrderInfos.get(
															position)
															.getOriginlat(),
													driverOrderInfos.get(
															position)
															.getOriginlog()));
									submitData(
											driverGettingOrderInfo.getUserId(),
											goodId2,
											driverGettingOrderInfo.getProvince(),
											driverGettingOrderInfo.getCity(),
											driverGettingOrderInfo.getContry(),
											distance,
											driverGettingOrderInfo.getLog(),
											driverGettingOrderInfo.getLat(), 6);
									Log.i(TAG, "goodID:" + goodId);
								}

							}.start();
						}
					});
			}else{
				viewHolder.buttonBg.setImageResource(R.drawable.driver_order_button_bg_neg_iv);
				// Clearing the listener matters because a recycled row may still carry the
				// listener of an earlier, enabled order.
				viewHolder.orderButton.setOnClickListener(null);
			}
			convertView.setMinimumHeight(200);
			viewHolder.horizontalListView.setAdapter(mAdapter);
			return convertView;
		}

		class ViewHolder {
			TextView driverOri;
			TextView driverEnd;
			TextView driverFare;
			TextView driverResidue;
			TextView driverCoalType;
			HorizontalListView horizontalListView;
			TextView driver_car;
			RelativeLayout orderButton;
			ImageView buttonBg;
		}
	}

	/**
	 * Keeps currentid and the dots in step with the page the user lands on, so auto-advance
	 * resumes from there.
	 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			currentid.getAndSet(position);
			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[position]
						.setBackgroundResource(R.drawable.guide_dot_focused);
				if (position != i) {
					mImageViews[i]
							.setBackgroundResource(R.drawable.guide_dot_unfocused);
				}
			}
		}
	}

	/** 为图片添加Touch事件 */
	private final class GuideOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down and move pause auto-advance; up and any other action, such as cancel, resume
			// it.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 点击时暂停
				isContinue = false;
				break;
			case MotionEvent.ACTION_MOVE:// 滑动时暂停
				isContinue = false;
				break;
			case MotionEvent.ACTION_UP:// 松手时开始
				isContinue = true;
				break;
			default:
				isContinue = true;
				break;
			}
			// Returns false so the ViewPager still receives the gesture and can swipe.
			return false;
		}
	}
	/**
	 * 
	 * 自动播放广告的方法
	 * 
	 * 
	 */
	@SuppressWarnings("static-access")
	private void whatOption() {
		// Wraps the index: with 3 images, index 2 becomes 3, which is above 2, so 3 is subtracted
		// to give 0.
		currentid.incrementAndGet();// 原子自增
		if (currentid.get() > mImageViews.length - 1) {// 判断索引越界
			currentid.getAndAdd(-mImageViews.length);// 回到第一张
		}
		try {
			Thread.currentThread().sleep(3000);// 3秒切换一次
		} catch (InterruptedException e) {
			// sleep clears the interrupt flag when it throws, so the flag is set again for the
			// loop's isInterrupted check to end the thread.
			Thread.currentThread().interrupt();
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView returns; the pager and dot container found here are used by the
		// refresh listeners and by handler messages 0 and 5.
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		group = (ViewGroup) view.findViewById(R.id.viewGroup);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the auto-advance thread, or only the placeholder if the carousel was never built.
		thread_ads.interrupt();
		// The client is stopped only if it is running, and the reference is then dropped.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}

	/**
	 * Saves the user and order ids of a successful take-order under driver_order_data, overwriting
	 * the previous pair.
	 */
	public void EditDataForUser(int userid, String goodid) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"driver_order_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();// 获取编辑器
		editor.putInt("USERID", userid);
		editor.putString("GOODID", goodid);
		editor.commit();// 提交修改
	}
	/**
	 * 获取两点间的距离
	 * 
	 * @param longitude1
	 *            经度
	 * @param latitude1
	 *            纬度
	 * @param longitude2
	 * @param latitude2
	 * @return 距离:m
	 */
	public double getDistance2(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		// Haversine formula on a sphere of radius EARTH_RADIUS, with arguments given longitude
		// first. For two points one degree of latitude apart on the same meridian, s is 0.0174533
		// radians, which is about 111319.49 m, rounded to four decimals.
		double Lat1 = rad(latitude1); // 纬度
		double Lat2 = rad(latitude2);
		double a = Lat1 - Lat2;
		double b = rad(longitude1) - rad(longitude2); // 经度
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Lat1) * Math.cos(Lat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private double rad(double d) {
		return d * Math.PI / 180.0;
	}

	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * Baidu's distance between two bd09ll points, in meters.
	 */
	private double Distance(LatLng origin,LatLng end) {
		return DistanceUtil.getDistance(origin,end);
	}

	/**
	 * Runs on the caller's thread, which here is the click worker; the status and message are read
	 * even when the request throws JSONException, and message what is always posted.
	 */
	private void submitData(final int userid, final String good_id, final String province,
			final String city, final String contry, final String distance, final double log,
			final double lat, final int what) {
		try {
			driverGettedOrderResultInfo = DriverGettingOrderImpl
					.GettingOrderResult(context, userid, good_id, province,
							city, contry, distance, log, lat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		coding = DriverGettingOrderImpl.returnCoding();
		Msg = DriverGettingOrderImpl.returnMSG();
		handler.sendEmptyMessage(what);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
		// data is null when the started activity returns without a result intent, and then the
		// list is left unchanged.
		if(data!=null){
			String ADDRESS=data.getExtras().getString("ADDRESS");
		    // ADDRESS has the form "origin:end", for example "A:B", which splits to ["A","B"]. A
		    // bare ":" or "" (Cancel, Back) means no route was chosen, so the full list is reloaded.
		    if (!ADDRESS.equals(":") && !ADDRESS.equals("")) {
				String [] sourceStrArray = ADDRESS.split(":", -1);
				// The limit -1 keeps empty parts, so A: splits into A and an empty end.
				GetSelectOrderInfo(sourceStrArray[0],sourceStrArray[1],1);
			}else {
				GetOrderInfo(1);
			}
		}   
	}
}
