/*
 * Lets the user pick a VIP period and a payment method, then asks the server for an order and
 * starts payment. Clicks on a tier row set payNum, VIPtime and days, and clicks on a method row
 * set payType. The confirm press runs GetJsonData.payVIP on a worker thread, and the result is
 * stored in user. The handler then reads user on the main thread, clears the press counter flag,
 * and calls Pay only when the server answered 200. The request always sends pay_type alipay, and
 * the tier and method choices are checked only inside Pay, after the server has answered.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.TimeUtil;
import com.dh.mtkc.utils.pay.PayUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.NetUtil;

/**
 * 会员确认
 * */
@ContentView(R.layout.user_payment)
@SuppressLint("NewApi")
public class UserPayment extends Activity implements View.OnClickListener {
	// 顶部标题
	@ViewInject(R.id.text_title)
	private TextView driver_title = null;
	/**
	 * Rows for the two payment methods and the confirm button; setLisenter routes all their clicks
	 * to onClick.
	 */
	@ViewInject(R.id.driver_payment_aliy_rl)
	private RelativeLayout driverAliyPay = null;
	@ViewInject(R.id.driver_payment_tencent_rl)
	private RelativeLayout driverTencentPay = null;
	@ViewInject(R.id.driver_sure_pay_rl)
	private RelativeLayout driverSurePay = null;

	/**
	 * Method markers; each method click shows one as selected and the other as default.
	 */
	@ViewInject(R.id.driver_aliy_select_iv)
	private ImageView aliyPay = null;
	@ViewInject(R.id.driver_tenent_select_iv)
	private ImageView tenentPay = null;
	// VIP
	@ViewInject(R.id.pay_month_rl)
	private RelativeLayout payMonth = null;
	@ViewInject(R.id.pay_season_rl)
	private RelativeLayout paySeason = null;
	@ViewInject(R.id.pay_half_year_rl)
	private RelativeLayout payHalfYear = null;
	@ViewInject(R.id.pay_year_rl)
	private RelativeLayout payYear = null;

	/**
	 * Tier tick images; after any tier click exactly one shows pay_sure and the other three show
	 * pay_default.
	 */
	@ViewInject(R.id.pay_select_month_iv)
	private ImageView payMonthIv = null;
	@ViewInject(R.id.pay_select_season_iv)
	private ImageView paySeasonIv = null;
	@ViewInject(R.id.pay_select_half_year_iv)
	private ImageView payHalfIv = null;
	@ViewInject(R.id.pay_select_year_iv)
	private ImageView payYearIv = null;

	@ViewInject(R.id.back_all_rl)
	private RelativeLayout back = null;
	@ViewInject(R.id.title_content_tv)
	private TextView Title = null;

	private Context context = null;
	private SharedData sd = null;
	/**
	 * Stored user read in initView; its userid goes into the pay request, so it must be set before
	 * confirm is pressed.
	 */
	private UserInfo me = null;
	private SharedPreferences sp = null;
	/**
	 * Result of payVIP; written on the worker thread, then read by the handler after the message
	 * arrives.
	 */
	private UserInfo user = null;
	// 支付方式与金额
	private String payType = null;
	/**
	 * Price of the chosen tier, kept as a string; it stays null until a tier is clicked, which Pay
	 * reports as no amount chosen.
	 */
	private String payNum = null;
	/**
	 * Timestamp taken once when the screen opens, not when payment starts; it is reused in the
	 * order description.
	 */
	private String payTime = null;
	private String userid = null;
	private String VIPtime = null;
	/**
	 * Day count sent to the server, set together with payNum by each tier case.
	 */
	private String days = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView and setLisenter, because both dereference the
		// injected views and would otherwise hit null fields.
		ViewUtils.inject(this);
		context = this;
		initView();
		setLisenter();
	}

	private void setLisenter() {
		driverAliyPay.setOnClickListener(this);
		driverTencentPay.setOnClickListener(this);
		driverSurePay.setOnClickListener(this);
		payMonth.setOnClickListener(this);
		paySeason.setOnClickListener(this);
		payHalfYear.setOnClickListener(this);
		payYear.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initView() {
		sd = new SharedData(context);
		sp = context
				.getSharedPreferences("userinfo", context.MODE_PRIVATE);
		me = sd.getUserData();
		back.setVisibility(View.VISIBLE);
		payTime = TimeUtil.GetNowTime();
		try {
			Title.setText("VIP充值");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_all_rl:
			mfinish();
			break;
		// Each tier case marks its own image, resets the other three, and sets price, label and
		// day count together; for example, season sends money=99 and days=90.
		case R.id.pay_month_rl:
			payMonthIv.setImageResource(R.drawable.pay_sure);
			paySeasonIv.setImageResource(R.drawable.pay_default);
			payHalfIv.setImageResource(R.drawable.pay_default);
			payYearIv.setImageResource(R.drawable.pay_default);
			payNum = "36";
			VIPtime = "一个月";
			days = "30";
			break;
		case R.id.pay_season_rl:
			payMonthIv.setImageResource(R.drawable.pay_default);
			paySeasonIv.setImageResource(R.drawable.pay_sure);
			payHalfIv.setImageResource(R.drawable.pay_default);
			payYearIv.setImageResource(R.drawable.pay_default);
			payNum = "99";
			VIPtime = "一季度";
			days = "90";
			break;
		case R.id.pay_half_year_rl:
			payMonthIv.setImageResource(R.drawable.pay_default);
			paySeasonIv.setImageResource(R.drawable.pay_default);
			payHalfIv.setImageResource(R.drawable.pay_sure);
			payYearIv.setImageResource(R.drawable.pay_default);
			payNum = "188";
			VIPtime = "半年";
			days = "188";
			break;
		case R.id.pay_year_rl:
			payMonthIv.setImageResource(R.drawable.pay_default);
			paySeasonIv.setImageResource(R.drawable.pay_default);
			payHalfIv.setImageResource(R.drawable.pay_default);
			payYearIv.setImageResource(R.drawable.pay_sure);
			payNum = "360";
			VIPtime = "一年";
			days = "365";
			break;

		// Only "1" leads to PayUtil in Pay; "2" only produces a toast there.
		case R.id.driver_payment_aliy_rl:
			payType = "1";
			aliyPay.setImageResource(R.drawable.driver_single_select_sure);
			tenentPay.setImageResource(R.drawable.driver_single_select_defalt);
			break;
		case R.id.driver_payment_tencent_rl:
			payType = "2";
			tenentPay.setImageResource(R.drawable.driver_single_select_sure);
			aliyPay.setImageResource(R.drawable.driver_single_select_defalt);
			break;
		case R.id.driver_sure_pay_rl:
			// 防止重复提交，请求返回后在handler中复位
			flag++;
			// The counter allows one request at a time: a first tap sets flag to 1 and starts the
			// thread, and a quick second tap sets it to 2 and shows the paying toast.
			if (NetUtil.checkNet(context)) {
				if (flag == 1) {
					new Thread() {
						@Override
						public void run() {
							// Blocking network call, kept off the main thread; the query carries
							// the stored userid with the current payNum and days.
							user = GetJsonData
									.payVIP("http://mtkc.example/api/index.php/goods/pay_vip"
											+ "/?userid="
											+ me.getUserid()
											+ "&money="
											+ payNum
											+ "&days="
											+ days
											+ "&pay_type="
											+ "alipay");
							// The result is handed back through the handler so that Toast and
							// PayUtil run on the main thread.
							handler.sendEmptyMessage(0);
						}
					}.start();
				} else {
					Toast.makeText(context, "支付中...", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(context, "请连接您的网络！", Toast.LENGTH_SHORT).show();
			}
			break;

		}

	}

	/**
	 * Press counter shared by onClick and the handler; both run on the main thread, so they never
	 * touch it at the same time.
	 */
	private int flag = 0;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reset before the result is checked, so the confirm button works again whether
				// the server accepted the order or refused it.
				flag = 0;
				if (user.getCode() == 200) {
					Pay(user.getOrderid(), user.getNotify_url());
				} else {
					Toast.makeText(context, user.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	};

	private void mfinish() {
		// The caller receives result code 0 both from the title back button and from the back key.
		this.setResult(0);
		this.finish();
	}

	private long exitTime = 0;

	/**
	 * Checks the amount first, then the method, so with neither chosen only the amount toast
	 * appears; for the month tier with payType "1", PayUtil gets amount "36" and the description
	 * payTime + "购买用户一个月的36元会员费".
	 */
	private void Pay(String orderid, String url) {
		if (payNum != null) {
			if (payType != null) {
				if (payType.equals("1")) {
					PayUtil pay = new PayUtil(orderid, url, "会员支付费用",
							payTime + "购买用户" + VIPtime + "的" + payNum + "元会员费",
							payNum, context);
					pay.pay();
				} else {
					Toast.makeText(context, "微信支付，敬请期待！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(context, "请选择支付方式！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "请选择VIP金额！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Back key-down goes through mfinish and returns true to consume the event; all other keys
	 * keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			mfinish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
