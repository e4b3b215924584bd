/*
 * Lets a user reset the password with an SMS code sent to the mobile number taken from the stored
 * user data. myclick dispatches by view id to getyzm or updatepw. getyzm checks the number, starts
 * the button countdown and fetches a code on a worker thread. updatepw checks the inputs and posts
 * the reset on a worker thread. Each worker writes its result into a shared field (code or user)
 * before sending the handler message 1 or 0, so the handler reads that field on the UI thread.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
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

/**
 * The handler is an anonymous inner Handler created on the main thread; the annotation silences
 * the lint warning that it holds a reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class UserSetPW extends Activity{
	
	private String user_id;

	@ViewInject(R.id.bt)
	private Button bt;	

	@ViewInject(R.id.button_phone)
	private Button phone;
	
	@ViewInject(R.id.button_backward)
	private RelativeLayout back;
	
	@ViewInject(R.id.text_title)
	private TextView text_title;
	
	// 忘记密码
	@ViewInject(R.id.forgetpw_mobile)
	private EditText mobile;
	
	@ViewInject(R.id.forgetpw_getyzm)
	private Button getyzm;
	
	@ViewInject(R.id.forgetpw_password)
	private EditText password;

	@ViewInject(R.id.forgetpw_yzm)
	private EditText yzm;
	
	@ViewInject(R.id.forgetpw_zc)
	private Button gotohome;

	private EditTextClick etc;
	
	private CountDownUtils time;
	
	private SharedData sd;
	/**
	 * Starts as the locally stored user, which supplies the prefilled mobile number, and is
	 * replaced by the reset response on the worker thread before message 0 is sent.
	 */
	private UserInfo user;
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_fgpw);
		// Injection must come before init, because init uses the annotated view fields.
		ViewUtils.inject(this);
		init();

	}
	public void myclick(View v){
		switch (v.getId()) {
		case R.id.button_phone:
			Intent intent1 = new Intent(this, CustomeServiceActivity.class);
			startActivity(intent1);
			break;
		case R.id.button_backward:
			finish();
			break;
		case R.id.forgetpw_getyzm:
			getyzm();
			break;
			
		case R.id.forgetpw_zc:
			updatepw();
			break;
		}
	}
	/**
	 * These are copied from the inputs on the UI thread before the worker starts, so the thread
	 * posts these copies and never reads the views itself.
	 */
	private String pass_word;
	private String mobile_num;
	private String mobile_yzm;
	private void updatepw() {
		pass_word=password.getText().toString();
		mobile_num=mobile.getText().toString();
		mobile_yzm=yzm.getText().toString();
		// The request needs a password of at least 6 characters and a non-empty mobile and code.
		// A short password gets the short-password toast, a missing mobile or code asks for them.
		if (pass_word.length()>=6&&mobile_num.length()!=0&&mobile_yzm.length()!=0) {
			// The network post runs off the UI thread; its response lands in user, and message 0
			// makes the handler report it.
			new Thread(){
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					
					BasicNameValuePair p1 = new BasicNameValuePair("mobile",
							mobile_num);
					BasicNameValuePair p2 = new BasicNameValuePair("password",
							pass_word);
					BasicNameValuePair p3 = new BasicNameValuePair("code",
							mobile_yzm);
					params.add(p1);
					params.add(p2);
					params.add(p3);
					user = GetJsonData.sendpost("user/resetpassword", params);
					
					handler.sendEmptyMessage(0);
				};
				
			}.start();
		}else if (pass_word.length()>=6) {
			DialogUtils.showLongToast(UserSetPW.this, "请完善您的信息");
		}else {
			DialogUtils.showLongToast(UserSetPW.this, "您的密码少于6位！");
		}
		
	}
	
	/**
	 * Status of the SMS request. The handler treats 200 as sent, 0 as a failure to retry later,
	 * and any other value as a prompt to check the number.
	 */
	private int code;
	private void getyzm() {
		// 网络获取数据
		 mobile_num = mobile.getText().toString();
		 // The countdown starts as soon as the number validates, before the request has returned.
		 if (NumYzUtils.isPhoneNumberValid(mobile_num)) {
		 time.start();
		 
		 new Thread() {
		 public void run() {
		 code = GetJsonData.SendYzm(mobile_num);
		 handler.sendEmptyMessage(1);
		 }
		 }.start();
		 } else {
		 DialogUtils.showLongToast(this, "请填写正确的手机号码");
		 }
	}
	
	/**
	 * Fills the mobile field from the stored user and disables it, so a code can only be requested
	 * for that number.
	 */
	private void init() {
		sd = new SharedData(this);
		user = sd.getUserData();
		text_title.setText("修改密码");
		bt.setVisibility(View.VISIBLE);
		phone.setVisibility(View.VISIBLE);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		user_id = sp.getString("USER_ID", "");
		mobile.setText(user.getMobile());
		mobile.setEnabled(false);
		// 获取验证码按钮倒计时
		time = new CountDownUtils(60000, 1000,getyzm);

		// edittext得到焦点
		etc = new EditTextClick(password);
		etc = new EditTextClick(yzm);
		
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only code 200 counts as success, and the activity then closes; any other code is
				// shown together with the server message.
				if (user.getCode() == 200) {
					DialogUtils.showLongToast(UserSetPW.this, "成功修改密码,请重新登录！");
					finish();
				} else {
					DialogUtils.showLongToast(UserSetPW.this, user.getCode()+"错误：" + user.getMsg());
				}
				break;
			case 1:
				if (code == 200) {
					Log.d(code + "", "成功获得验证码");
					DialogUtils.showLongToast(UserSetPW.this, "正发送验证码,请注意查收！");
				} else if (code == 0) {
					Toast.makeText(UserSetPW.this, "发送失败,请稍后再试", Toast.LENGTH_LONG).show();
				} else {
					Log.d(code + "", "未获得验证码");
					Toast.makeText(UserSetPW.this, "发送失败，请验证手机号码后，重新获取！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			default:
				break;
			}
		};
	};

	
}
