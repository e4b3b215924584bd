/*
 * Shows the driver's current order and handles the two unload confirmations. The user and goods
 * ids are read from the "driver_order_data" preferences. When a goods id exists, a worker thread
 * fetches the order details. mHandler then fills the views or toasts the server code, and the Impl
 * classes supply that code. Both unload buttons post the server's reply through the same handler,
 * which then opens the payment or the unsubscribe screen. The ids and the last code and text are
 * static, so every instance of the fragment shares them.
 */
package com.dh.mtkc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.DriverGettedOrderDetailsInfo;
import com.dh.mtkc.entity.impl.DriverGettedOrderDetailsInfoImpl;
import com.dh.mtkc.entity.impl.DriverOrderUnloadImpl;
import com.dh.mtkc.view.DriverOrderDetails;
import com.dh.mtkc.view.UserPayment;
import com.dh.mtkc.view.UserUnsubscrible;
import com.dh.mtkc.widget.BaseFragment;

import org.json.JSONException;

/**
 * All of its own clickable rows route to this one onClick.
 */
public class DriverServiceFragment extends BaseFragment implements
		View.OnClickListener {
	private View view;
	private RelativeLayout driverSureToOrder;
	private RelativeLayout driverdefaultToOrder;
	private Context context;
	private LinearLayout driverServiceLayout;
	private TextView startPoint;
	private TextView endPoint;
	private TextView orderNumber;
	private TextView weight;
	private TextView coalType;
	private TextView loadingFee;
	private TextView unloadingFee;
	private LinearLayout driver_begin_point_ll;
	private RelativeLayout navi;
	private RelativeLayout zingCode;
	private RelativeLayout callRecivier;
	private RelativeLayout callShipper;
	/**
	 * Replaced by the worker thread's result; initView sets an empty instance so that onClick can
	 * call its getters before any load finishes.
	 */
	private DriverGettedOrderDetailsInfo driverGettedOrderDetailsInfo;
	/**
	 * These static fields are shared by every instance. A worker hands its own code and text to
	 * the handler in the message, and the handler copies them into coding and Msg.
	 */
	private static String goodId;
	private static String Msg;
	private static int userId;
	private static int coding;
	private static int userid;
	private static String orderid;
	private static Bitmap zingcode;
	private SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_service, null);
		this.context = getActivity();
		// Must follow the context assignment, which it uses, and must come before the goodId check
		// below, since it fills goodId.
		GetDataFromApp();
		initView();
		setLisenter();
		// The detail request is sent only when a goods id was stored; otherwise the order layout
		// stays as inflated.
		if (goodId != null) {
			Toast.makeText(getActivity(), "goodId:" + goodId, Toast.LENGTH_SHORT).show();
			try {
				initData(userId,goodId,0);
				// The layout is made visible straight away, before the reply arrives; message 0
				// with code 200 sets it visible again.
				driverServiceLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return view;
	}

	/**
	 * what picks the handler branch that handles the result. The code and text are read even after
	 * a JSONException, so they hold whatever the Impl last stored.
	 */
	private void initData(final int userId, final String goodId,final int what) {
		new Thread() {
			public void run() {
				try {
					// The static Impl call fills the shared field that the handler reads after
					// message 0.
					driverGettedOrderDetailsInfo = DriverGettedOrderDetailsInfoImpl
							.GettingOrderDetailsInfo(context, userId,
									goodId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// arg1 carries the status code and obj the message text, while arg2 is always 0.
				mHandler.obtainMessage(what, DriverGettedOrderDetailsInfoImpl.returnCoding(), 0,
						DriverGettedOrderDetailsInfoImpl.returnMSG()).sendToTarget();
			};
		}.start();
	}

	/**
	 * what 0 is the detail load, 1 the first unload confirmation and 2 the second. For the listed
	 * error codes it shows "Msg:coding"; any other code is ignored. A reply that arrives after the
	 * fragment has left its activity is dropped.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null)
				return;
			// Copied into the static fields, so the last reply's code and text stay available to
			// every instance.
			coding = msg.arg1;
			Msg = (String) msg.obj;
			switch (msg.what) {
			case 0:// 获取数据
				// Codes other than 200 and 101 to 106 leave the views unchanged and show nothing.
				switch (coding) {
				case 200:
					driverServiceLayout.setVisibility(View.VISIBLE);
					// If filling a field throws, the error is printed, and that field and the ones
					// after it keep their previous text.
					try {
						startPoint.setText(driverGettedOrderDetailsInfo
								.getOrigin_address());
						endPoint.setText(driverGettedOrderDetailsInfo
								.getEnd_address());
						orderNumber.setText(driverGettedOrderDetailsInfo
								.getOrder_number());
						weight.setText(driverGettedOrderDetailsInfo.getWeight());
						coalType.setText(driverGettedOrderDetailsInfo.getType());
						loadingFee.setText(driverGettedOrderDetailsInfo
								.getLoad_free() + "元");
						unloadingFee.setText(driverGettedOrderDetailsInfo
								.getUnload_free() + "元");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
				case 106:
					Toast.makeText(context, Msg + ":" + coding,
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			// Code 200 here opens UserPayment; the screen is started without a result, so the
			// personal page's refresh is not triggered.
			case 1:// 第一次确认卸货
				switch (coding) {
				case 200:
					Intent intent = new Intent(getActivity(),
							UserPayment.class);
					startActivity(intent);
					break;
				case 102:
				case 103:
					Toast.makeText(context, Msg + ":" + coding,
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 2:// 第二次确认卸货
				switch (coding) {
				// Code 200 here opens UserUnsubscrible.
				case 200:
					Intent intent = new Intent(getActivity(),
							UserUnsubscrible.class);
					startActivity(intent);
					break;
				case 102:
				case 103:
					Toast.makeText(context, Msg + ":" + coding,
							Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			}
		};
	};

	/**
	 * 初始化userid
	 */
	private void GetDataFromApp() {
		// Missing keys give userId 0 and goodId null, which the unload buttons treat as having no
		// order.
		preferences = context.getSharedPreferences(
				"driver_order_data", Context.MODE_PRIVATE);
		if( preferences != null ) { 
			userId = preferences.getInt("USERID", 0);
			goodId = preferences.getString("GOODID", null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Set once in initView to the default display's width in pixels.
	 */
	protected int mScreenWidth;

	private void initView() {
		driverSureToOrder = (RelativeLayout) view
				.findViewById(R.id.driver_service_sure_rl);
		driverdefaultToOrder = (RelativeLayout) view
				.findViewById(R.id.driver_service_default_ll);
		driverServiceLayout = (LinearLayout) view
				.findViewById(R.id.driver_service_all_ll);
		startPoint = (TextView) view.findViewById(R.id.driver_start_point_tv);
		endPoint = (TextView) view.findViewById(R.id.driver_end_point_tv);
		orderNumber = (TextView) view.findViewById(R.id.driver_order_number_tv);
		weight = (TextView) view.findViewById(R.id.transport_weight_tv);
		coalType = (TextView) view.findViewById(R.id.driver_coal_type_num_tv);
		loadingFee = (TextView) view.findViewById(R.id.driver_loading_fee_tv);
		driver_begin_point_ll = (LinearLayout) view
				.findViewById(R.id.driver_begin_point_ll);
		navi = (RelativeLayout) view.findViewById(R.id.driver_navi_rl);
		callRecivier = (RelativeLayout) view
				.findViewById(R.id.driver_call_rec_rl);
		zingCode = (RelativeLayout) view.findViewById(R.id.driver_zingcode);
		callShipper = (RelativeLayout) view.findViewById(R.id.driver_navi_rl);
		driverGettedOrderDetailsInfo = new DriverGettedOrderDetailsInfo();

		// Reads the metrics of the activity window's default display into dm.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		
	}

	private void setLisenter() {
		driverSureToOrder.setOnClickListener(this);
		driverdefaultToOrder.setOnClickListener(this);
		driver_begin_point_ll.setOnClickListener(this);
		navi.setOnClickListener(this);
		callShipper.setOnClickListener(this);
		callRecivier.setOnClickListener(this);
		zingCode.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.driver_zingcode:// 二维码
			// The order number is taken as the sign that an order is loaded, and it is passed on
			// under "orderid".
			if(driverGettedOrderDetailsInfo.getOrder_number()!=null){
				Intent intent2 = new Intent(getActivity(), DriverOrderDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderid", driverGettedOrderDetailsInfo.getOrder_number());
				intent2.putExtras(bundle);
				getActivity().startActivity(intent2);
			}else{
				Toast.makeText(getActivity(), "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.driver_navi_rl:// 打电话
			if(driverGettedOrderDetailsInfo.getGoodsmobile()!=null){
				// ACTION_DIAL opens the dialer with "tel:" plus the goods mobile filled in; the
				// driver still has to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + driverGettedOrderDetailsInfo.getGoodsmobile());
				intent.setData(data);
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.driver_service_default_ll:// 第二次卸货
			// The second confirmation sends unload type 2, and its reply goes to handler branch 2.
			if(userId!=0&&goodId!=null){
				unloadsubmit(userId, goodId, 2,2);
			}else{
				Toast.makeText(getActivity(), "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.driver_call_rec_rl:// 打电话
			if(driverGettedOrderDetailsInfo.getOrder_number()!=null){
				Intent intent1 = new Intent(Intent.ACTION_DIAL);
				Uri data1 = Uri.parse("tel:" + driverGettedOrderDetailsInfo.getGoodsmobile());
				intent1.setData(data1);
				startActivity(intent1);
			}else{
				Toast.makeText(getActivity(), "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.driver_service_sure_rl:// 第一次卸货
			// The first confirmation sends unload type 1, and its reply goes to handler branch 1.
			if(userId!=0&&goodId!=null){
				unloadsubmit(userId, goodId, 1,1);
			}else{
				Toast.makeText(getActivity(), "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}

	}
	
	/**
	 * 网络请求：卸货
	 */
	private void unloadsubmit(final int userId, final String goodId,final int what ,final int type) {
		// Runs the unload request off the main thread; what only picks the handler branch, while
		// type is what the server receives.
		new Thread() {
			public void run() {
				// Stays null if the request throws a JSONException, and the code from returnCoding
				// is still posted in that case.
				String reply = null;
				try {
					reply = DriverOrderUnloadImpl.OrderUnloading(
							context, userId, goodId,type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The reply string becomes the message text shown in the handler's error toasts.
				mHandler.obtainMessage(what, DriverOrderUnloadImpl.returnCoding(), 0, reply).sendToTarget();
			};
		}.start();
	}
	
}
