/*
 * Logs a user in and opens the shipper or car-owner home screen according to the account type,
 * keeping login state in the "userinfo" SharedPreferences. onCreate injects the views, creates the
 * photo folder, loads preferences in init, pre-fills the last username and may log in
 * automatically. The login button runs GetJsonData.UserLogin on a worker thread, which posts the
 * result to handler; handler saves the user, picks the target class and calls skip. skip opens the
 * class held in c with requestCode 0 and finishes this activity.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.MyApplication;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.widget.EditTextClick;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

import net.NetUtil;

/**
 * 用户登录界面
 */
public class UserLogin extends Activity {
	@ViewInject(R.id.login_autologin)
	private CheckBox autologin;
	@ViewInject(R.id.button_phone)
	private Button phone;
	@ViewInject(R.id.text_title)
	private TextView text_title;
	@ViewInject(R.id.user_login_username)
	private EditText un;
	@ViewInject(R.id.login_password)
	private EditText pw;
	@ViewInject(R.id.login_goRegister_tv)
	private TextView gotoRegister;
	@ViewInject(R.id.login_gotoHome)
	private Button gotoHome;
	@ViewInject(R.id.login_forgetpw)
	private TextView forgetpw;

	/**
	 * Counts login presses while a request is pending; only the press that makes it 1 starts a
	 * thread, and handler resets it to 0.
	 */
	private int flag;
	/**
	 * code and user are written by the login thread and read in handler after the message arrives.
	 */
	private int code;
	/**
	 * This is the target activity for skip, and each caller sets it before calling skip.
	 */
	private Class c = null;
	private SharedPreferences sp;
	private EditTextClick etc;
	private SharedData sd;
	private UserInfo user;
	private String type;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 200 means success and 103 means the user does not exist; any other code shows
				// both error toasts.
				if (code == 200) {
					SharedPreferences.Editor editor = sp.edit();
					// The saved TYPE is what autoLogin reads on the next launch to choose the home
					// screen.
					editor.putString("TYPE", (String) msg.obj);
					editor.putString("USERNAME", user.getUsername());
					editor.commit();
					System.out.println("是否自动登录：" + sp.getBoolean("AUTO_ISCHECK", false)
							+ "\n登录成功user：" + String.valueOf(user));
					sd.saveUserData(user);
					Toast.makeText(UserLogin.this, "登录成功", Toast.LENGTH_LONG)
							.show();
					// The type "com" or "comper" opens the shipper screen and "per" opens the car
					// screen. Any other type keeps c as myclick preset it, so an unknown type
					// still goes to UserHomeTab_Shipper.
					if (msg.obj.equals("com") || msg.obj.equals("comper")) {
						c = UserHomeTab_Shipper.class;
					} else if (msg.obj.equals("per")) {
						c = UserHomeTab_Car.class;
					}
					skip();
				} else if (code == 103) {
					Toast.makeText(UserLogin.this, "用户不存在", Toast.LENGTH_LONG)
							.show();
				} else {
					DialogUtils.showLongToast(UserLogin.this, "错误：" + code);
					DialogUtils.showLongToast(UserLogin.this, "用户名或密码错误");
				}
				// The counter is cleared after every result, so the button can send a request
				// again.
				flag = 0;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		ViewUtils.inject(this);
		CreateFile();
		init();
		// When isFirstRun is missing or true, the username saved at the last successful login is
		// shown.
		if (sp.getBoolean("isFirstRun", true)) {
			un.setText(sp.getString("USERNAME", null));
		}
		// EXC already true when onCreate starts turns auto-login off. Whichever branch runs, the
		// writes below leave EXC false when onCreate returns, so the true written in autoLogin
		// does not outlast this call.
		if (sp.getBoolean("EXC", false)) {
			sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
		} else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("EXC", false);
			editor.commit();
			autoLogin();
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("EXC", false);
		editor.commit();
		// The listener is attached only after autoLogin, so autoLogin's setChecked(true) does not
		// trigger a write. From here on, every toggle stores AUTO_ISCHECK at once.
		autologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (autologin.isChecked()) {
					sp.edit().putBoolean("AUTO_ISCHECK", true).commit();
				} else {
					sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
				}
			}
		});
	}

	/**
	 * 创建sdcard文件夹
	 */
	private void CreateFile() {
		// mkdirs creates any missing parent folders along this fixed path.
		File file = new File("/mnt/sdcard/mtkc/photo/");
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 判断自动登录是否勾选，如果勾选，则实现自动登录,如果没勾选，不执行方法。
	 */
	private void autoLogin() {
		if (sp.getBoolean("AUTO_ISCHECK", false)) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("EXC", true);
			editor.commit();
			// This only updates the UI; AUTO_ISCHECK is already true at this point.
			autologin.setChecked(true);
			String type = sp.getString("TYPE", null);
			System.out.println("不是第一次运行："
					+ sp.getBoolean("isFirstRun", true) + "///用户名:"
					+ sp.getString("USERNAME", null) + "///是否自动登录："
					+ sp.getBoolean("EXC", false) + "///用户类型：" + type);
			// 未曾登录成功过时没有保存用户类型
			if (type == null) {
				return;
			}
			if (type.equals("com") || type.equals("comper")) {
				c = UserHomeTab_Shipper.class;
			} else if (type.equals("per")) {
				c = UserHomeTab_Car.class;
			}
			// skip calls finish, but control returns to onCreate, which still runs its remaining
			// preference writes and attaches the listener.
			skip();
		}

	}

	/**
	 * 初始化
	 */
	private void init() {
		sd = new SharedData(this);
		text_title.setText(R.string.user_login);
		phone.setVisibility(View.VISIBLE);
		// sp is first assigned here, so init must run before onCreate reads any preference.
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		etc = new EditTextClick(pw);
	}

	/**
	 * 注册通用控件方法
	 * 
	 * @param v
	 */
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_phone:
			c = CustomeServiceActivity.class;
			Intent intent = new Intent(this, c);
			startActivity(intent);
			break;
		case R.id.login_gotoHome:
			if (NetUtil.checkNet(this)) {
				// This preset is the fallback target used by handler when the returned type is
				// none of the known values.
				c = UserHomeTab_Shipper.class;
				final String username = un.getText().toString();
				final String password = pw.getText().toString();
				if (username.length() != 0 && password.length() != 0) {
					flag++;
					if (flag == 1) {
						new Thread() {

							@Override
							public void run() {
								user = GetJsonData.UserLogin(username + "&",
										password);
								code = user.getCode();
								System.out.println("11111111"
										+ user.getUserid());
								Message msg = new Message();
								type = user.getType();
								System.out.println(code + "----" + type);
								msg.obj = type;
								msg.what = 0;
								handler.sendMessage(msg);
							}
						}.start();
					} else {
						// Any further press while flag is above 1 only shows this toast.
						DialogUtils
								.showShortToast(this, "请求已发送，请稍后...");
					}
				} else {
					flag = 0;
					Toast.makeText(this, "请完善您的信息", Toast.LENGTH_LONG).show();
				}
			} else {
				flag = 0;
				Toast.makeText(this, "请连接网络后登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.login_forgetpw:
			c = UserForgetPW.class;
			skip();
			break;
		case R.id.login_goRegister_tv:
			c = UserRegister.class;
			skip();
			break;
		}
	}

	/**
	 * 根据不同的类型跳转不同的界面
	 */
	private void skip() {
		// Even the register and forgot-password screens need a network connection; without one,
		// this activity stays open and c keeps its value.
		if (NetUtil.checkNet(this)) {
			Intent intent = new Intent(this, c);
			Bundle bundle = new Bundle();
			// requestCode 0 makes UserHomeTab_Shipper open on its home tab.
			bundle.putInt("requestCode", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, "请连接网络后登录", Toast.LENGTH_SHORT).show();
		}
	}

	private long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				System.out.println("shijian:" + System.currentTimeMillis()
						+ "time:" + exitTime);
				// A second back press within 2000 ms registers this activity with MyApplication
				// and calls its exit method; otherwise the press is only recorded.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
					exitTime = System.currentTimeMillis();
				} else {
					MyApplication.getInstance().addActivity(this);
					MyApplication.getInstance().exit();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
