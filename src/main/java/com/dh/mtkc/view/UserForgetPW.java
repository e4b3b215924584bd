/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password.
 * Tapping the get-code button checks the number, starts a 60-second countdown and sends the code
 * request on a worker thread; the worker stores the result in `code` and posts message 1. Tapping
 * submit checks that no field is empty, then posts the reset on a worker thread; the worker stores
 * the reply in `user` and posts message 0. The handler shows the outcome, and a successful reset
 * returns to `UserLogin`.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.CountDownUtils;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.NumYzUtils;
import com.dh.mtkc.widget.EditTextClick;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//忘记密码
public class UserForgetPW extends Activity {
	@ViewInject(R.id.forgetpw_mobile)
	private EditText mobile;//手机号
	@ViewInject(R.id.forgetpw_yzm)
	private EditText yzm;//验证码
	@ViewInject(R.id.forgetpw_password)
	private EditText password;//密码
	@ViewInject(R.id.forgetpw_zc)
	private Button gotohome;//提交修改密码
	@ViewInject(R.id.forgetpw_getyzm)
	private Button getyzm;//获取验证码
	@ViewInject(R.id.text_title)
    private TextView text_title;
	@ViewInject(R.id.button_phone)
	private Button phone;
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.button_backward)
	private RelativeLayout back;
	private SharedPreferences sp;
	private String user_id,mobile_num,mobile_yzm,pass_word;
	private CountDownUtils  time;//验证码倒计时
	private EditTextClick etc;//输入框点击传递触屏事件
	/**
	 * Written by the code-request thread just before it posts message 1. The handler reads 200 as
	 * success, 0 as a send failure, and any other value as a bad number.
	 */
	private int code;//接收验证码发送结果
	/**
	 * Assigned by the reset thread before it posts message 0, so case 0 of the handler always sees
	 * the reply to the latest submit.
	 */
	private UserInfo user;//提交信息，返回数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fgpw);
		ViewUtils.inject(this);
		init();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//获得修改密码结果
				case 0:
					if (user.getCode() == 200){
						DialogUtils.showLongToast(UserForgetPW.this, "成功修改密码,请重新登录！");
						Intent i =new Intent(UserForgetPW.this,UserLogin.class);
						startActivity(i);
						finish();
					}else{
						// Shows the server's numeric code in front of its message, for example
						// "500错误：" followed by msg.
						DialogUtils.showLongToast(UserForgetPW.this, user.getCode()+"错误："+user.getMsg());	
					}
					break;
				//获得验证码结果	
				case 1:
					if (code == 200){
						Log.d(String.valueOf(code), "成功获得验证码");
						DialogUtils.showLongToast(UserForgetPW.this, "正发送验证码,请注意查收！");
					}else if(code == 0){
						Toast.makeText(UserForgetPW.this, "发送失败,请稍后再试", Toast.LENGTH_LONG).show();
					}
					else{
						Log.d(String.valueOf(code), "未获得验证码");
						Toast.makeText(UserForgetPW.this, "发送失败，请验证手机号码后，重新获取！", Toast.LENGTH_LONG).show();
					};
					break;
			}
		}
	};
	/**
	 * Sends clicks to an action by view id. Clicks on ids without a case, such as `bt`, do
	 * nothing.
	 */
	public void myclick(View v){
		Intent intent ;
		switch (v.getId()) {
		case R.id.forgetpw_zc:
			updatepw();
			break;
		case R.id.forgetpw_getyzm:
			//获取验证码
			getyzm();
			break;
		case R.id.button_phone:
			intent = new Intent(UserForgetPW.this, CustomeServiceActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	private void updatepw(){
		pass_word = password.getText().toString();
		mobile_num = mobile.getText().toString();
		mobile_yzm = yzm.getText().toString();
		// The only check is that each field is non-empty. Format and length are left to the
		// server.
		if (pass_word.length() == 0 || mobile_num.length() == 0 || mobile_yzm.length() == 0) {
			DialogUtils.showLongToast(UserForgetPW.this, "请完善您的信息");
		}else {
			new Thread() {
				public void run() {
					//调用联网数据的方法，返回会员
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					BasicNameValuePair pair1 = new BasicNameValuePair("mobile",mobile_num);
					BasicNameValuePair pair3 = new BasicNameValuePair("password", pass_word);    
					BasicNameValuePair pair4 = new BasicNameValuePair("code", mobile_yzm); 
					params.add(pair1);
					params.add(pair3);
					params.add(pair4);
					user=GetJsonData.sendpost("user/resetpassword", params);
					handler.sendEmptyMessage(0);
				};
			}.start();			
		}
	}
	
	private void getyzm(){
		mobile_num = mobile.getText().toString();
		//1.验证是否为手机号
		if(NumYzUtils.isPhoneNumberValid(mobile_num)){
			// The countdown starts as soon as the number passes the check, before the send result
			// is known.
			time.start();
			new Thread(){
				public void run() {
					code= (GetJsonData.SendYzm(mobile_num));
					handler.sendEmptyMessage(1);
				};
			}.start();
		}else{
			DialogUtils.showLongToast(UserForgetPW.this, "请填写正确的手机号码");
		}
	}
	private void init(){	
		text_title.setText(R.string.user_forget_password);
	     phone.setVisibility(View.VISIBLE);
		sp= getSharedPreferences("userinfo", MODE_PRIVATE);
		user_id=sp.getString("USER_ID", "");
		// Counts down 60 × 1000 = 60000 ms in 1000 ms ticks, tied to the get-code button.
		time = new CountDownUtils(60*1000,1000,getyzm);
		etc = new EditTextClick(mobile);
		etc = new EditTextClick(password);
		// `etc` is reassigned three times, so the field keeps only the wrapper for `yzm`.
		etc = new EditTextClick(yzm);
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 means a held back key switches to login only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent i=new Intent(UserForgetPW.this,UserLogin.class);
			startActivity(i);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
