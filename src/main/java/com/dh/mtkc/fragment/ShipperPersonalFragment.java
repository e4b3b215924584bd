/*
 * Shows the shipper's profile page (name, avatar, points and app version) from locally stored user
 * data and routes taps on its rows. onCreateView calls init to bind and fill the views, and then
 * setLisenter makes the fragment the click listener for seven rows. Most rows open an activity
 * through skip. The about row fetches an address on a worker thread, and the handler opens
 * UserShowTerms with it. The exit row saves a flag in preferences and ends the process.
 */
package com.dh.mtkc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.DialogUtils;
import com.dh.mtkc.view.CustomeServiceActivity;
import com.dh.mtkc.view.InvoiceRecordActivity;
import com.dh.mtkc.view.UseFeedback;
import com.dh.mtkc.view.UserCertificationComper;
import com.dh.mtkc.view.UserSetPW;
import com.dh.mtkc.view.UserShowTerms;
import com.lidroid.xutils.BitmapUtils;

import net.NetUtil;

public class ShipperPersonalFragment extends Fragment implements
		View.OnClickListener {

	private View v;
	private RelativeLayout shipper_setpw;
	private RelativeLayout layout_gender;
	private RelativeLayout layout_age;
	private RelativeLayout layout_health;
	private RelativeLayout esc;
	private Context context;
	private TextView version;
	private RelativeLayout layout_userinfo;
	private RelativeLayout layout_aboutme;
	private UserInfo user;
	private SharedData sd;
	/**
	 * Holds the activity class chosen by the most recent tap in onClick before it is passed to
	 * skip.
	 */
	private Class c = null;
	private ImageView face;
	private TextView truename;
	private TextView point;
	private SharedPreferences sp;
	private int userid;
	private int code;
	private int set_id;
	private String type;

	/**
	 * Handles message 0 from the about-row thread. On code 200 it passes the reply's address under
	 * "WEBVIEW" and the title under "TITLE" to UserShowTerms; any other code is shown as a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (user.getCode() == 200) {
					Intent intent = new Intent(getActivity(), UserShowTerms.class);
					Bundle bundle = new Bundle();
					bundle.putString("WEBVIEW", user.getAddress());
					bundle.putString("TITLE", "关于我们");
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					DialogUtils.showLongToast(getActivity(), user.getMsg() + "错误：" + user.getMsg());
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_personal_shipper, null);
		init();
		setLisenter();
		return v;
	}

	private void setLisenter() {
		shipper_setpw.setOnClickListener(this);
		layout_gender.setOnClickListener(this);
		layout_age.setOnClickListener(this);
		layout_health.setOnClickListener(this);
		layout_userinfo.setOnClickListener(this);
		esc.setOnClickListener(this);
		layout_aboutme.setOnClickListener(this);
	}

	private void init() {
		// context must be set before getVersion runs on the next line, because getVersion reads
		// the package manager through it.
		context = getActivity();
		version = (TextView) v.findViewById(R.id.version1);
		version.setText(getVersion());
		shipper_setpw = (RelativeLayout) v.findViewById(R.id.layout_shipper_setpw);
		layout_gender = (RelativeLayout) v.findViewById(R.id.layout_gender);
		layout_age = (RelativeLayout) v.findViewById(R.id.layout_age);
		layout_health = (RelativeLayout) v.findViewById(R.id.layout_health);
		layout_userinfo = (RelativeLayout) v.findViewById(R.id.shipper_certification);
		layout_aboutme = (RelativeLayout) v.findViewById(R.id.layout_place);
		esc = (RelativeLayout) v.findViewById(R.id.shipper_esc);
		face = (ImageView) v.findViewById(R.id.shipper_face);
		truename = (TextView) v.findViewById(R.id.shipper_truename);
		point = (TextView) v.findViewById(R.id.shipper_point);
		sd = new SharedData(getActivity());
		sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// user starts as the stored user data and is replaced by the reply whenever the about row
		// is tapped.
		user = sd.getUserData();
		SharedData shd = new SharedData(v.getContext());
		UserInfo ui = new UserInfo();
		ui = shd.getUserData();
		userid = ui.getUserid();
		type = ui.getType();
		System.out.println("type:" + type);
		if (ui.getUsername() != null) {
			truename.setText(ui.getTruename());
		}
		if (ui.getFace() != null) {
			BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
			// BitmapUtils loads the image from the stored face address into the avatar view.
			bitmapUtils.display(face, ui.getFace());
		}
		if (ui.getPoint() != null) {
			point.setText(ui.getPoint() + "积分");
		}
	}

	private void skip(Class c) {
		Intent intent = new Intent(v.getContext(), c);
		v.getContext().startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shipper_certification:
			c = UserCertificationComper.class;
			skip(c);
			break;
		case R.id.layout_shipper_setpw:
			// A null type shows an error toast, type "per" does nothing, and every other type
			// opens UserSetPW.
			if (type != null) {
				if (!type.equals("per")) {
					c = UserSetPW.class;
					skip(c);
				}
			} else {
				DialogUtils.showLongToast(getActivity(), "错误，无法识别您的身份！");
			}
			break;

		case R.id.layout_gender:
			c = InvoiceRecordActivity.class;
			skip(c);
			break;
		case R.id.layout_age:
			c = CustomeServiceActivity.class;
			skip(c);
			break;
		case R.id.layout_place:
			// The network is checked before the request starts, and the request itself runs off
			// the UI thread so it does not block the page.
			if (NetUtil.checkNet(getActivity())) {
				new Thread() {
					public void run() {
						user = GetJsonData.getAboutMe();
						handler.sendEmptyMessage(0);
					};
				}.start();
			} else {
				Toast.makeText(getActivity(), "没有网络连接", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.layout_health:
			c = UseFeedback.class;
			skip(c);
			break;
		case R.id.shipper_esc:
			SharedPreferences.Editor editor = sp.edit();
			// commit writes synchronously, so the EXC flag is stored before System.exit ends the
			// process.
			editor.putBoolean("EXC", true);
			editor.commit();
			System.exit(0);
			getActivity().finish();
			break;

		}

	}

	/**
	 * Builds "版本号：" plus the package's versionName; for example, versionName "1.2" gives
	 * "版本号：1.2". Any exception, such as an unresolved context, returns the fallback text instead.
	 */
	public String getVersion() {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			String version = info.versionName;
			return "版本号：" + version;
		} catch (Exception e) {
			e.printStackTrace();
			return "未发现当前版本号！";
		}
	}
}
