/*
 * Shows the signed-in driver's personal page: version text, membership days left, real name,
 * avatar and points, plus rows that open the profile, payment, route, car, password, service,
 * about and settings screens. onCreateView inflates the layout, binds views and loads the saved
 * user, then starts a worker thread for the profile. Worker threads write getvip or about and post
 * a message to the handler, which reads that field on the UI thread. Returning from the payment
 * screen with result code 1 refreshes the profile. The exit row saves a flag and ends the process.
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
import com.dh.mtkc.view.UserCarInfo;
import com.dh.mtkc.view.UserCertificationDriver;
import com.dh.mtkc.view.UserPayment;
import com.dh.mtkc.view.UserPreferRote;
import com.dh.mtkc.view.UserSetActivity;
import com.dh.mtkc.view.UserSetPW;
import com.dh.mtkc.view.UserShowTerms;
import com.dh.mtkc.widget.BaseFragment;
import com.lidroid.xutils.BitmapUtils;

import net.NetUtil;

/**
 * Listens for clicks on all of its own rows, so onClick dispatches on the clicked view's id.
 */
public class DriverPersonalFragment extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout driverPerference;
	private RelativeLayout driverCertification;
	private RelativeLayout driverService;
	private RelativeLayout driverAbout;
	private RelativeLayout driverFreedback;
	private RelativeLayout vIPPay;
	private TextView version;
	private TextView viptime;
	private RelativeLayout esc;
	private RelativeLayout layout_info;
	private View view;
	private Context context;
	private ImageView face;
	private RelativeLayout layout_userinfo;
	private TextView truename;
	private TextView point;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container argument is not used; inflating with a null root drops the root element's
		// layout_* attributes.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_personal, null);
		// context has to be set before initView, because getVersion reads it there.
		this.context = getActivity();
		initView();
		setLisenter();
		// Must run after initView, which loads user; the request is keyed by user's id.
		getUserInfo();
		return view;
	}

	private void getUserInfo() {
		// When offline, only the toast is shown and getvip keeps its previous value.
		if (NetUtil.checkNet(context)) {
			new Thread() {
				public void run() {
					// Runs off the main thread; getvip is written here and read by the handler
					// once message 1 arrives.
					getvip = GetJsonData.getUserinfo(user.getUserid());
					handler.sendEmptyMessage(1);
				};
			}.start();

		} else {
			Toast.makeText(context, "请连接您的网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private void initView() {
		version = (TextView) view.findViewById(R.id.version);
		// Fills the version row once, when the view is built; it is not refreshed later.
		version.setText(getVersion());
		viptime = (TextView) view.findViewById(R.id.personal_viptime);
		driverPerference = (RelativeLayout) view
				.findViewById(R.id.driver_perference_rl);
		driverCertification = (RelativeLayout) view
				.findViewById(R.id.driver_certification_rl);
		driverService = (RelativeLayout) view
				.findViewById(R.id.driver_service_rl);
		driverAbout = (RelativeLayout) view.findViewById(R.id.driver_about_rl);
		driverFreedback = (RelativeLayout) view
				.findViewById(R.id.driver_feedback_rl);
		vIPPay = (RelativeLayout) view.findViewById(R.id.driver_vip_pay_rl);
		layout_info = (RelativeLayout) view.findViewById(R.id.driver_carinfo_rl);
		layout_userinfo = (RelativeLayout) view.findViewById(R.id.per_certification);
		// sd supplies the saved user object, and sp is the "userinfo" preferences file that the
		// exit row writes to.
		sd = new SharedData(getActivity());
		sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		user = sd.getUserData();
		esc = (RelativeLayout) view.findViewById(R.id.driver_esc);
		face=(ImageView) view.findViewById(R.id.per_face);
		truename = (TextView) view.findViewById(R.id.per_truename);
		point = (TextView) view.findViewById(R.id.per_point);
	}

	private SharedData sd;
	private SharedPreferences sp;
	private UserInfo getvip;

	private void setLisenter() {
		driverPerference.setOnClickListener(this);
		driverCertification.setOnClickListener(this);
		driverService.setOnClickListener(this);
		driverAbout.setOnClickListener(this);
		driverPerference.setOnClickListener(this);
		driverFreedback.setOnClickListener(this);
		esc.setOnClickListener(this);
		vIPPay.setOnClickListener(this);
		layout_userinfo.setOnClickListener(this);
		layout_info.setOnClickListener(this);
	}

	/**
	 * Loaded from SharedData in initView; only its user id is used here, as the key for the
	 * profile request.
	 */
	private UserInfo user;
	/**
	 * Written by the about-us worker thread and read by handler message 0.
	 */
	private UserInfo about;
	/**
	 * Created while the fragment is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views. what 0 reads about from the about-us request. what 1 reads
	 * getvip from the profile request. A code of 200 means success; any other code shows the
	 * server message. A reply that arrives after the fragment has left its activity is dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (getActivity() == null)
				return;
			switch (msg.what) {
			case 0:
				if (about.getCode()==200) {
					Intent intent = new Intent(getActivity(),
							UserShowTerms.class);
					Bundle bundle = new Bundle();
					bundle.putString("WEBVIEW", about.getAddress());
					bundle.putString("TITLE", "关于我们");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					DialogUtils.showLongToast(getActivity(), about.getMsg()
							+ "错误：" + about.getMsg());
				}
				break;
			case 1:
				if (getvip.getCode()==200) {
					// For example, a viptime of 30 shows "会员还有30天到期".
					viptime.setText("会员还有" + getvip.getViptime() + "天到期");
					if (getvip.getUsername() != null) {
						truename.setText(getvip.getTruename());
					}
					if (getvip.getFace() != null) {
						// BitmapUtils loads the avatar address into face; any exception is printed
						// and the other fields are still filled.
						try {
							BitmapUtils bitmapUtils=new BitmapUtils(getActivity());
							bitmapUtils.display(face, getvip.getFace());
						} catch (Exception e) {
							System.out.println(e);
						}
						
					}
					if (getvip.getPoint()!=null) {
						// For example, a point value of "120" shows "120积分".
						point.setText(getvip.getPoint()+"积分");
					}
				} else {
					DialogUtils.showLongToast(getActivity(),
							getvip.getMsg() + "错误：" + getvip.getMsg());
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Every row except exit checks the network first and shows the same offline toast when there
	 * is none.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.per_certification:
			if (NetUtil.checkNet(getActivity())) {
				Intent intent5 = new Intent(getActivity(), UserCertificationDriver.class);
				startActivity(intent5);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
				.show();
			}
			break;
		case R.id.driver_vip_pay_rl:
			if (NetUtil.checkNet(getActivity())) {
				Intent intent3 = new Intent(getActivity(), UserPayment.class);
				// Started for a result so that onActivityResult can refresh the profile after a
				// payment.
				startActivityForResult(intent3, 0);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_perference_rl:
			if (NetUtil.checkNet(getActivity())) {
				Intent prefer=new Intent(getActivity(), UserPreferRote.class);
				startActivity(prefer);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_carinfo_rl:
			if (NetUtil.checkNet(getActivity())) {
				Intent intent_carinfo=new Intent(getActivity(), UserCarInfo.class);
				startActivity(intent_carinfo);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_certification_rl:
			if (NetUtil.checkNet(getActivity())) {
				Intent i = new Intent(getActivity(), UserSetPW.class);
				startActivity(i);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_service_rl:
			if (NetUtil.checkNet(getActivity())) {
				Intent intent4 = new Intent(getActivity(),
						CustomeServiceActivity.class);
				getActivity().startActivity(intent4);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_about_rl:
			if (NetUtil.checkNet(getActivity())) {
				// Fetches the about-us address off the main thread. Message 0 then opens
				// UserShowTerms with it under "WEBVIEW". The saved user stays in user.
				new Thread() {
					public void run() {
						about = GetJsonData.getAboutMe();
						handler.sendEmptyMessage(0);
					};
				}.start();

			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_feedback_rl:
			if (NetUtil.checkNet(getActivity())) {
				Intent intent2 = new Intent(getActivity(), UserSetActivity.class);
				startActivity(intent2);
			} else {
				Toast.makeText(getActivity(), "请连接您的网络！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.driver_esc:
			// commit writes synchronously, so the EXC flag is stored before System.exit ends the
			// process.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("EXC", true);
			editor.commit();
			System.exit(0);
			break;
		

		default:
			break;
		}
	}

		/**
		 * Switches on resultCode rather than requestCode, so any child screen that returns 1
		 * triggers a profile reload.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (resultCode) {
			case 1:
				try {					
					getUserInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	/**
	 * Builds the version label, for example "版本号：1.0" for versionName 1.0; if the package lookup
	 * fails it returns the not-found text.
	 */
	public String getVersion() {
		String returnVersion;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			String versionName = pinfo.versionName;
			returnVersion = "版本号：" + versionName;
		} catch (Exception e) {
			e.printStackTrace();
			returnVersion = "未发现当前版本号！";
		}
		return returnVersion;
	}
}
