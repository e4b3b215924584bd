/*
 * Registers a new account from a phone number, SMS code, password and account type. getyzm and
 * register check input on the main thread and make the network call on a worker thread. The worker
 * stores the outcome in code, or in regCode and regMsg, then posts message 1 or 0, and the handler
 * reads those fields on the main thread to pick the toast. A successful registration opens
 * UserLogin and closes this screen, as do the back button and the back key.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.constant.ConstantValues;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.util.CountDownUtils;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.util.NumYzUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.HttpClientUtil;
import net.NetUtil;

import org.json.JSONObject;

/**
 * 用户注册
 */
@ContentView(R.layout.user_register)
public class UserRegister extends Activity {
	@ViewInject(R.id.text_title)
	private TextView text_title;
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.reg_cer_per)
	private RadioButton typePer;//司机
	@ViewInject(R.id.reg_cer_com)
	private RadioButton typeCom;//企业货主
	@ViewInject(R.id.reg_cer_comper)
	private RadioButton typeComper;//个人货主
	@ViewInject(R.id.register_mobile)
	private EditText mobile;//手机号
	@ViewInject(R.id.register_yzm)
	private EditText yzm;//验证码
	@ViewInject(R.id.register_getyzm)
	private Button getyzm;//获取验证码
	@ViewInject(R.id.register_password)
	private EditText password;//密码
	@ViewInject(R.id.register_checkbox)
	private CheckBox checkbox;//同意条款
	private CountDownUtils time;//验证码倒计时
	private int code;//验证码发送结果
	private int regCode;//注册结果
	private String regMsg;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 carries a registration outcome and what 1 a code-sending outcome; the data
			// travels in fields, not in the message.
			switch (msg.what) {
			//注册结果
			case 0:
				if (regCode == 200) {
					DialogUtils.showLongToast(UserRegister.this, "注册成功，请登录");
					startActivity(new Intent(UserRegister.this, UserLogin.class));
					finish();
				} else {
					DialogUtils.showLongToast(UserRegister.this, regCode + "错误：" + regMsg);
				}
				break;
			//验证码结果
			case 1:
				if (code == 200) {
					DialogUtils.showLongToast(UserRegister.this, "正发送验证码,请注意查收！");
				} else if (code == 0) {
					DialogUtils.showLongToast(UserRegister.this, "发送失败,请稍后再试");
				} else {
					DialogUtils.showLongToast(UserRegister.this, "发送失败，请验证手机号码后，重新获取！");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		text_title.setText("注册");
		bt.setVisibility(View.VISIBLE);
		// A 60 s countdown in 1 s steps, tied to the get-code button.
		time = new CountDownUtils(60000, 1000, getyzm);
	}

	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			back();
			break;
		case R.id.register_getyzm:
			getyzm();
			break;
		case R.id.resgister_zc:
			register();
			break;
		case R.id.register_terms:
			Intent intent = new Intent(this, UserShowTerms.class);
			intent.putExtra("WEBVIEW", ConstantValues.PROTOCOL);
			intent.putExtra("TITLE", "服务条款");
			startActivity(intent);
			break;
		}
	}

	private void getyzm() {
		final String mobile_num = mobile.getText().toString();
		if (!NumYzUtils.isPhoneNumberValid(mobile_num)) {
			DialogUtils.showLongToast(this, "请填写正确的手机号码");
		} else if (!NetUtil.checkNet(this)) {
			DialogUtils.showLongToast(this, "请连接网络后操作");
		} else {
			// Started before the request, so the countdown runs whatever the send result is.
			time.start();
			new Thread() {
				public void run() {
					code = GetJsonData.SendYzm(mobile_num);
					handler.sendEmptyMessage(1);
				};
			}.start();
		}
	}

	private void register() {
		final String mobile_num = mobile.getText().toString();
		final String mobile_yzm = yzm.getText().toString();
		final String pass_word = password.getText().toString();
		// com is checked first, then comper; if neither is checked the type is per, whether or not
		// typePer is checked.
		final String type = typeCom.isChecked() ? "com" : typeComper.isChecked() ? "comper" : "per";
		// Checks run in order and stop at the first failure: empty fields, phone format, terms,
		// then network.
		if (mobile_num.length() == 0 || mobile_yzm.length() == 0 || pass_word.length() == 0) {
			DialogUtils.showLongToast(this, "请完善您的信息");
		} else if (!NumYzUtils.isPhoneNumberValid(mobile_num)) {
			DialogUtils.showLongToast(this, "请填写正确的手机号码");
		} else if (!checkbox.isChecked()) {
			DialogUtils.showLongToast(this, "请阅读并同意服务条款");
		} else if (!NetUtil.checkNet(this)) {
			DialogUtils.showLongToast(this, "请连接网络后操作");
		} else {
			new Thread() {
				public void run() {
					try {
						// Parameters are appended to the URL as typed; HttpClientUtil then
						// percent-encodes spaces and non-ASCII characters.
						String content = new HttpClientUtil().sendGet(ConstantValues.SERVICE_URI
								+ ConstantValues.JK_REGISTER + ConstantValues.MOBILE + mobile_num + "&"
								+ ConstantValues.PASSWORD + pass_word + "&" + ConstantValues.CODE + mobile_yzm
								+ "&" + ConstantValues.TYPE + type);
						// sendGet returns "" on any failure, which makes this constructor throw,
						// so network errors also end in the catch with regCode 0.
						JSONObject jsonObject = new JSONObject(content);
						regCode = jsonObject.getInt("code");
						regMsg = jsonObject.getString("msg");
					} catch (Exception e) {
						e.printStackTrace();
						regCode = 0;
						regMsg = "注册失败,请稍后再试";
					}
					handler.sendEmptyMessage(0);
				};
			}.start();
		}
	}

	//登录页已关闭，返回时重新打开
	private void back() {
		startActivity(new Intent(this, UserLogin.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 handles only the first press, so holding the key does not open
		// several login screens.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
