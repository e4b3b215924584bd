/*
 * Lets a user pay a fixed 5 yuan insurance fee for an order. The user picks Alipay or WeChat and
 * taps pay. A worker thread then asks the server for a payment record, and the main-thread handler
 * passes the returned order id and notify URL to PayUtil. User and order ids come from the intent
 * extras read in init. The flag counter keeps a second request from starting while one is running.
 * Both the back button and the back key set result code 1 and close.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.TimeUtil;
import com.dh.mtkc.utils.pay.PayUtil;

import net.NetUtil;

/**
 * 购买保险费页面
 */

public class OrderBXF extends Activity implements View.OnClickListener{

	//返回
	private RelativeLayout back;
	//保险费选项
	private RelativeLayout bxf;
	//textView
	private TextView title;
	//支付宝支付
	private RelativeLayout zfb;
	//微信支付
	private RelativeLayout wx;
	//支付保险费
	private RelativeLayout bxf_rl;
	//上下文
	private Context context;
	//支付宝选中
	private ImageView aliyPay;
	//微信选中
	private ImageView tenentPay;
	//保险费条件框选中
	private ImageView payBXFIv;
	//保险费
	private String payNum = "5";
	//支付方式
	private String payType = null;
	//支付时间
	private String payTime = null;
	//订单号
	private String orderid = null;
	//用户id
	private String userid = null;
	//货源id
	private String goodid = null;
	
	//用户对象
	private UserInfo user;
	
	/**
	 * Counts taps on the pay button since the last reset: 1 means a request was just sent, and
	 * higher values mean one is already in flight.
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bxf);
		
		init();
	}

	
	//初始化
	private void init(){
		context = this;
		
		title = (TextView) findViewById(R.id.title_content_tv);
		back = (RelativeLayout) findViewById(R.id.back_all_rl);
		bxf = (RelativeLayout) findViewById(R.id.bxf);
		zfb = (RelativeLayout) findViewById(R.id.bxf_payment_aliy_rl);
		wx = (RelativeLayout) findViewById(R.id.bxf_tencent_rl);
		bxf_rl = (RelativeLayout) findViewById(R.id.bxf_rl);
		aliyPay = (ImageView) findViewById(R.id.bxf_aliy_select_iv);
		tenentPay = (ImageView) findViewById(R.id.bxf_select_iv);
		payBXFIv = (ImageView) findViewById(R.id.pay_select_bxf_iv);
		
		
		title.setText("购买保险");
		back.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(this);
		bxf.setOnClickListener(this);
		zfb.setOnClickListener(this);
		wx.setOnClickListener(this);
		bxf_rl.setOnClickListener(this);
		//获取系统时间
		payTime = TimeUtil.GetNowTime();
		//接收订单提交传递过来的参数
		Intent intent = getIntent();
		// The caller must pass the USERID, ORDER_NUMBER and GOODID extras; if the screen is
		// launched with no extras, bundle is null and the next line throws.
		Bundle bundle = intent.getExtras();
		userid = bundle.getString("USERID");
		orderid = bundle.getString("ORDER_NUMBER");
		goodid = bundle.getString("GOODID");
		
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_all_rl:
			mfinish();
			break;
			//保险费条件框
		case R.id.bxf:
			// payNum already starts as "5", so tapping this option only shows its check mark.
			payNum = "5";
			payBXFIv.setImageResource(R.drawable.pay_sure);
			break;
			//点击支付宝选项时
		case R.id.bxf_payment_aliy_rl:
			// payType "1" means Alipay and "2" means WeChat; it stays null until a method is
			// tapped, and it is only checked in Pay after the server replies.
			payType = "1";
			aliyPay.setImageResource(R.drawable.driver_single_select_sure);
			tenentPay.setImageResource(R.drawable.driver_single_select_defalt);
			break;
			//点击微信支付时
		case R.id.bxf_tencent_rl:
			
			payType = "2";
			aliyPay.setImageResource(R.drawable.driver_single_select_defalt);
			tenentPay.setImageResource(R.drawable.driver_single_select_sure);
			break;
			//点击立即支付保险费时
		case R.id.bxf_rl:
			// Example: the first tap moves flag from 0 to 1 and sends the request; a second tap
			// before the reply makes it 2, shows "支付中..." and returns; the handler sets it back to
			// 0.
			flag++;
			if(NetUtil.checkNet(context)){
				
			
			if(flag==1){
				//支付宝支付方式
				new Thread(){
					public void run() {
						// The query always says pay_type=alipay whatever the user picked; the
						// chosen method only matters later, in Pay.
						user=GetJsonData.payBXF("http://mtkc.example/api/index.php/goods/pay_safe/"+"?userid="+userid+"&order_number="+orderid+"&money="+payNum+"&pay_type=alipay");
						//数据返回
						handler.sendEmptyMessage(0);
					};
				}.start();
				
			}else{
				Toast.makeText(context, "支付中...",Toast.LENGTH_SHORT).show();
				return ;
			}
			}else{
				//未发出请求，允许再次点击支付
				flag = 0;
				Toast.makeText(context, "请连接您的网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Created on the main thread, so handleMessage runs there, where the toasts and PayUtil can
	 * touch the UI; user is written by the worker before it posts the message.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 0:
				// Reset on every reply, success or not, so the user can tap pay again to retry.
				flag=0;
				if (user.getCode()==200) {
					Pay(user.getOrderid(), user.getNotify_url());
				}else{
			         Toast.makeText(context, user.getMsg(), Toast.LENGTH_LONG).show();
		        }
				break;
			}
		};
	};
	
	//完成事件
	private void mfinish(){
		// Result code 1 is returned whether or not anything was paid.
		setResult(1);
		finish();
	}
	
	//支付
	private void Pay(final String out_trade_no,final String notify_url){
	
		// Checks the amount first, then the method; only "1" starts PayUtil, with a description
		// such as payTime + "购买订单" + order id + "的5元保险费".
		if (payNum!=null) {
			if (payType!=null) {
				if (payType.equals("1")) {
					PayUtil pay = new PayUtil(out_trade_no, notify_url, "保险购买费用", payTime+"购买订单"+out_trade_no+"的"+payNum+"元保险费", payNum, context);
					pay.pay();
				}else {
					Toast.makeText(context, "微信支付，敬请期待！", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(context, "请选择支付方式！", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(context, "请选择VIP金额！", Toast.LENGTH_SHORT).show();
		}
		
	}
	//按下键盘返回键时
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handled on ACTION_DOWN and consumed by returning true, so the default back handling does
		// not also close the screen without a result.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN))
		{
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
