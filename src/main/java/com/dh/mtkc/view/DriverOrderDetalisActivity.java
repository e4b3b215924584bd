/*
 * Shows one order's details to a driver and lets them act on it: send one of two order requests,
 * dial a phone number from the order, open another screen with the order number, or go on to
 * insurance purchase. onCreate reads the good id and order type from the intent, loads the stored
 * user id, binds the views and then starts a background fetch. The worker thread stores the
 * fetched object in a field and posts a message; mHandler then fills the views on the main thread.
 * The two request buttons post to the server on worker threads the same way, and mHandler turns
 * each reply's status code into a toast or a new screen. Coming back from a screen with result
 * code 1 fetches the details again.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.DriverGettedOrderDetailsInfo;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.impl.DriverGettedOrderDetailsInfoImpl;
import com.dh.mtkc.entity.impl.DriverOrderUnloadImpl;

import org.json.JSONException;

/*
 * 该activity为用户确认重新预定，包括保险的购买信息；剩余能做的事情：购买保险、重新预定、提货、卸货，
 */
public class DriverOrderDetalisActivity extends Activity implements View.OnClickListener {

	private View view;
	protected int mScreenWidth;
	private Context context;
	private RelativeLayout driverSureToOrder, driverdefaultToOrder, callRecivier, callShipper, zingCode;
	private TextView startPoint,weight, coalType;
	private LinearLayout driverServiceLayout,operationpanel,driver_begin_point_ll;
	private TextView endPoint, orderNumber;
	private TextView driverloadingFee;
	private TextView loadingFee, unloadingFee;
	private static Bitmap zingcode;
	private SharedData sd;
	private SharedPreferences sp;
	private UserInfo user;
	private static int userid;
	private static int userId;
	private RelativeLayout back, buyBXF;
	private ImageView buyBXF_iv;
	private TextView title, buyBXF_text;
	private static String goodId;
	private DriverGettedOrderDetailsInfo driverGettedOrderDetailsInfo;
	private static int coding;
	private static String Msg;
	private String ordertype;
	/**
	 * The fetch starts last because initView replaces driverGettedOrderDetailsInfo with an empty
	 * object. If the fetch started earlier, a fast reply could be overwritten before the handler
	 * reads it. With no good_id the details are never fetched, and the views keep their layout
	 * text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_service);
		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		goodId = bundle.getString("good_id");
		ordertype=bundle.getString("ordertype");
		GetDataFromApp();
		initView();
		setLisenter();
		if (goodId != null) {
			try {
				initData(userId, goodId, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the order details on a worker thread and hands the result to mHandler; `what` picks
	 * the handler branch (0 fills the details). The message carries this call's code (arg1) and
	 * text (obj); a reply that cannot be parsed sends nothing.
	 */
	private void initData(final int userId, final String goodId, final int what) {
		new Thread() {
			@Override
			public void run() {

				try {
					System.out.println("11111111111111");
					// If this throws, the field keeps its previous object and the handler is not
					// called.
					driverGettedOrderDetailsInfo = DriverGettedOrderDetailsInfoImpl.GettingOrderDetailsInfo(context,
							userId, goodId);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				mHandler.obtainMessage(what, DriverGettedOrderDetailsInfoImpl.returnCoding(), 0,
						DriverGettedOrderDetailsInfoImpl.returnMSG()).sendToTarget();

			}

		}.start();

	}

	/**
	 * Takes the user id from SharedData's stored user. It is passed to every fetch and request,
	 * and the two request buttons refuse to run while it is 0.
	 */
	private void GetDataFromApp() {
		sd = new SharedData(context);
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		user = sd.getUserData();
		// 获取存储在手机中的用户id
		userId = user.getUserid();
	}

	private void initView() {
		buyBXF_iv = (ImageView) findViewById(R.id.service_buyBXF_iv);
		buyBXF_text = (TextView) findViewById(R.id.service_buyBXF_text);
		buyBXF = (RelativeLayout) findViewById(R.id.service_buyBXF);
		// The listener is set here, before the order-type check below, because setOnClickListener
		// makes a view clickable again and would undo a later setClickable(false). setLisenter
		// leaves this view out, so the disabled state holds.
		buyBXF.setOnClickListener(this);
		back = (RelativeLayout) findViewById(R.id.back_all_rl);
		driverSureToOrder = (RelativeLayout) findViewById(R.id.driver_service_sure_rl);
		driverdefaultToOrder = (RelativeLayout) findViewById(R.id.driver_service_default_ll);
		driverServiceLayout = (LinearLayout) findViewById(R.id.driver_service_all_ll);
		startPoint = (TextView) findViewById(R.id.driver_start_point_tv);
		endPoint = (TextView) findViewById(R.id.driver_end_point_tv);
		orderNumber = (TextView) findViewById(R.id.driver_order_number_tv);
		weight = (TextView) findViewById(R.id.transport_weight_tv);
		coalType = (TextView) findViewById(R.id.driver_coal_type_num_tv);
		driverloadingFee = (TextView) findViewById(R.id.transport_loading_fee_tv);
		title = (TextView) findViewById(R.id.title_content_tv);
		driver_begin_point_ll=(LinearLayout) findViewById(R.id.driver_begin_point_ll);
		callRecivier = (RelativeLayout) findViewById(R.id.driver_call_rec_rl);
		callShipper = (RelativeLayout) findViewById(R.id.driver_navi_rl);
		zingCode = (RelativeLayout) findViewById(R.id.driver_zingcode);
		// Empty placeholder, so the click handlers have an object to query before the fetch
		// finishes; the worker thread replaces it with the fetched object.
		driverGettedOrderDetailsInfo = new DriverGettedOrderDetailsInfo();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		/**
		 * 初始化手机软件尺寸
		 */
		mScreenWidth = dm.widthPixels;
		operationpanel=(LinearLayout) findViewById(R.id.driver_operation_ll);
		back.setVisibility(View.VISIBLE);
		title.setText("订单详情");
		// Order types "0" and "1" show the operation panel and keep insurance purchase enabled.
		// Any other type, for example "2", leaves the panel as the layout sets it, makes the
		// insurance row unclickable and hides its icon.
		if(ordertype.equals("0")||ordertype.equals("1")){
			operationpanel.setVisibility(View.VISIBLE);
		}else{
			buyBXF.setClickable(false);
			buyBXF_iv.setVisibility(View.INVISIBLE);
		}
	}

	private void setLisenter() {
		driverSureToOrder.setOnClickListener(this);
		driverdefaultToOrder.setOnClickListener(this);
		driver_begin_point_ll.setOnClickListener(this);
		callRecivier.setOnClickListener(this);
		callShipper.setOnClickListener(this);
		zingCode.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driver_zingcode:
			// Needs an order number from the fetched details; before the fetch succeeds this
			// branch only shows the no-order toast.
			if (driverGettedOrderDetailsInfo.getOrder_number() != null) {
				Intent intent2 = new Intent(context, DriverOrderDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderid", driverGettedOrderDetailsInfo.getOrder_number());
				intent2.putExtras(bundle);
				context.startActivity(intent2);
			} else {
				Toast.makeText(context, "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}

			break;
		// Started for a result with request code 1. onActivityResult checks only the result code,
		// and a result of 1 triggers a refresh. The user id is passed as a string.
		case R.id.service_buyBXF:
			Intent intent0 = new Intent(context, OrderBXF.class);
			Bundle bundle0 = new Bundle();
			bundle0.putString("USERID", userId + "");
			bundle0.putString("ORDER_NUMBER", driverGettedOrderDetailsInfo.getOrder_number());
			bundle0.putString("GOODID", goodId);
			intent0.putExtras(bundle0);
			startActivityForResult(intent0, 1);
			break;
		case R.id.driver_navi_rl:
			// Dials the number from getOrdermobile, with the same presence check as the other
			// order actions.
			if (driverGettedOrderDetailsInfo.getOrdermobile() != null) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + driverGettedOrderDetailsInfo.getOrdermobile());
				intent.setData(data);
				startActivity(intent);
			} else {
				Toast.makeText(context, "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.driver_service_default_ll:

			// Sends request type 2 under handler branch 2; when the server replies 200, that
			// branch opens UserUnsubscrible.
			if (userId == 0 || goodId == null) {
				Toast.makeText(context, "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			} else {
				unloadsubmit(userId, goodId, 2, 2);
			}
			break;
		case R.id.driver_call_rec_rl:
			// Proceeds only once the details have an order number; the number dialed comes from
			// getGoodsmobile.
			if (driverGettedOrderDetailsInfo.getOrder_number() != null) {
				Intent intent1 = new Intent(Intent.ACTION_DIAL);
				Uri data1 = Uri.parse("tel:" + driverGettedOrderDetailsInfo.getGoodsmobile());
				intent1.setData(data1);
				startActivity(intent1);
			} else {
				Toast.makeText(context, "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.driver_service_sure_rl:
			// Sends request type 1 under handler branch 1, whose reply is shown only as a toast.
			if (userId == 0 || goodId == null) {
				Toast.makeText(context, "您当前没有订单！请预定.....", Toast.LENGTH_SHORT).show();
			} else {
				unloadsubmit(userId, goodId, 1, 1);
			}
			break;
		case R.id.back_all_rl:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * `what` picks the handler branch (1 or 2) and `type` is sent to the server. The message
	 * carries this call's code (arg1) and returned text (obj); a reply that cannot be parsed sends
	 * nothing.
	 */
	private void unloadsubmit(final int userId, final String goodId, final int what, final int type) {

		new Thread() {
			@Override
			public void run() {

				String reply;
				try {
					reply = DriverOrderUnloadImpl.OrderUnloading(context, userId, goodId, type);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				mHandler.obtainMessage(what, DriverOrderUnloadImpl.returnCoding(), 0, reply).sendToTarget();

			}

		}.start();

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. Status codes not listed in a branch are ignored without feedback.
	 * coding and Msg come with each message, so one request's reply never acts on another's.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			coding = msg.arg1;
			Msg = (String) msg.obj;
			switch (msg.what) {
			// 根据状态码判断显示结果
			case 0:
				System.out.println("22222222222////" + coding);
				switch (coding) {
				case 200:
					// Code 200 is the only case in this branch that changes views. Each getter's
					// text goes straight into its view.
					startPoint.setText(driverGettedOrderDetailsInfo.getOrigin_address());
					endPoint.setText(driverGettedOrderDetailsInfo.getEnd_address());
					orderNumber.setText(driverGettedOrderDetailsInfo.getOrder_number());
					weight.setText(driverGettedOrderDetailsInfo.getWeight());
					coalType.setText(driverGettedOrderDetailsInfo.getType());
					driverloadingFee.setText(driverGettedOrderDetailsInfo.getMoney());
					System.out.println("保险状态：" + driverGettedOrderDetailsInfo.getSafe_status());
					// Only status "2" changes the row: it becomes unclickable, its icon is hidden
					// and its text is replaced. "0", "1" and any other value leave the row as
					// initView set it.
					if (!"0".equals(driverGettedOrderDetailsInfo.getSafe_status())&&!"1".equals(driverGettedOrderDetailsInfo.getSafe_status())) {
						if ("2".equals(driverGettedOrderDetailsInfo.getSafe_status())) {
							buyBXF.setClickable(false);
							buyBXF_iv.setVisibility(View.INVISIBLE);
							buyBXF_text.setText("已购买5元保险费");
						}
					}
					break;
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
				case 106:
					// Codes 101 to 106 show the server's message text unchanged.
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}

				break;
			case 1:
				switch (coding) {
				case 200:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				case 102:
				case 103:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}				
				break;
			case 2:
				switch (coding) {
				case 200:
					// The next screen opens on top, and this activity stays on the back stack
					// because it is not finished here.
					Intent intent1= new Intent(context, UserUnsubscrible.class);
					startActivity(intent1);
					break;
				case 102:
				case 103:
					Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}	
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switches on the result code, not the request code, so any screen started for a
		// result that returns 1 refreshes the details. If the refreshed safe status is "2", the
		// insurance row is locked.
		switch (resultCode) {
		case 1:
			try {
				initData(userId, goodId, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
