/*
 * Lets the user pick a start and an end address and saves them as a route preference. Each address
 * row opens SelectPCAList with ADDRESSTYPE "0" or "1". onActivityResult reads the returned
 * ADDRESSTYPE and fills OriAddress or EndAddress. Confirm posts start, end and id to the hobby
 * endpoint on a worker thread. On success it opens UserPreferRote and closes this screen; on
 * failure it shows a toast and stays.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.ShipperGoodsSend;
import com.dh.mtkc.entity.UserInfo;
import com.example.testprovince.model.ReturnDateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.NetUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.driver_per_r_list_o)
public class UserPreferRoteCity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.driver_per_end_tv)
	private TextView address_end = null;
	@ViewInject(R.id.driver_per_ori_tv)
	private TextView address_ori = null;
	@ViewInject(R.id.driver_per_ori_ll)
	private LinearLayout address_ori_ll = null;
	@ViewInject(R.id.driver_per_end_ll)
	private LinearLayout address_end_ll = null;

	@ViewInject(R.id.per_order_ok)
	private Button per_order_ok;

	private ReturnDateUtils returnDateUtilsStart;
	private ReturnDateUtils returnDateUtilsEnd;
	@ViewInject(R.id.back_all_rl)
	private RelativeLayout back = null;
	@ViewInject(R.id.title_content_tv)
	private TextView titleContent = null;
	/**
	 * Both stay null until the picker returns a result of that type, and confirm refuses to post
	 * while either is null.
	 */
	private String OriAddress;
	private String EndAddress;
	private Context context;
	private SharedPreferences sp;
	private int userid;
	private String nextid;
	/**
	 * Sent as the id parameter of the post.
	 */
	private int id;
	private int eid;

	/**
	 * Status returned by sendPost, written on the worker thread just before it is compared with
	 * 200.
	 */
	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		SharedData shd = new SharedData(UserPreferRoteCity.this);
		UserInfo userinfo = new UserInfo();
		userinfo = shd.getUserData();
		userid = userinfo.getUserid();
		Intent intent = getIntent();
		// The id extra, which UserPreferRote fills with its row count, wins; editid is used only
		// when id is 0. For example, id=3 gives 3, only editid=5 gives 5, and neither gives 0.
		id = intent.getIntExtra("id", 0);
		eid = intent.getIntExtra("editid", 0);
		if (id == 0) {
			id = eid;
		}
		initView();
		setListenter();
	}

	private void setListenter() {
		address_ori_ll.setOnClickListener(this);
		address_end_ll.setOnClickListener(this);
		back.setOnClickListener(this);
		per_order_ok.setOnClickListener(this);
	}

	private void initView() {
		try {
			titleContent.setText("选择地址");
			back.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both rows use request code 0, so the ADDRESSTYPE in the returned data, not the request
		// code, decides which field gets filled.
		case R.id.driver_per_ori_ll:
			if (NetUtil.checkNet(context)) {
				Intent getDateint = new Intent(this, SelectPCAList.class);
				Bundle bundle = new Bundle();
				bundle.putString("ADDRESSTYPE", "0");
				getDateint.putExtras(bundle);
				startActivityForResult(getDateint, 0);
			} else {
				Toast.makeText(this, "没有网络连接", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.driver_per_end_ll:
			if (NetUtil.checkNet(context)) {
				Intent getDateint = new Intent(this, SelectPCAList.class);
				Bundle bundle = new Bundle();
				bundle.putString("ADDRESSTYPE", "1");
				getDateint.putExtras(bundle);
				startActivityForResult(getDateint, 0);
			} else {
				Toast.makeText(this, "没有网络连接", Toast.LENGTH_LONG).show();
			}
			break;
		// --------确定按钮监听
		case R.id.per_order_ok:
			// Only null is rejected here; an empty returned address passes this check.
			if (OriAddress == null || EndAddress == null) {
				Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT)
						.show();
			}

			else {
				if (NetUtil.checkNet(context)) {

					new Thread() {
						public void run() {
							String start = OriAddress;
							String end = EndAddress;
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							NameValuePair startPair = new BasicNameValuePair(
									"start", start);
							NameValuePair address = new BasicNameValuePair(
									"end", end);
							System.out
									.println(id + "-------------===id===------------");
							NameValuePair Pid = new BasicNameValuePair("id", id
									+ "");
							params.add(startPair);
							params.add(address);
							params.add(Pid);
							// params always holds three pairs at this point, so the post is always
							// made.
							if (params.size() > 0) {
								// 调用Service的发布方法，得到发布结果
								String url = "http://mtkc.example/api/index.php/user/hobby"
										+ "/?userid="
										+ userid;
								code = ShipperGoodsSend.sendPost(url, params);
							}
							if (code != 200) {
								// 提交失败：留在本页，可再提交
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(context, "保存失败,请稍后再试",
												Toast.LENGTH_SHORT).show();
									}
								});
								return;
							}
							// 提交成功后再跳转页面
							Intent i = new Intent(UserPreferRoteCity.this,
									UserPreferRote.class);
							// UserPreferRote reloads the list in its onCreate, so the new route
							// appears there; finish then removes this screen from the back stack.
							startActivity(i);
							finish();
						};
					}.start();
				} else {
					Toast.makeText(UserPreferRoteCity.this, "没有网络连接",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.back_all_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no returned data, nothing on screen or in the stored addresses changes.
		if (data != null) {
			Bundle bundle = data.getExtras();
			String TYPE = bundle.getString("ADDRESSTYPE");
			String ADDRESS = bundle.getString("ADDRESS");
			// An empty ADDRESS shows the placeholder text but is still stored; any other type
			// resets both labels and leaves the stored addresses as they were.
			if (TYPE.equals("0")) {
				address_ori.setText(!TextUtils.isEmpty(ADDRESS) ? ADDRESS
						: "点击选择地址");
				OriAddress = ADDRESS;
			} else if (TYPE.equals("1")) {
				address_end.setText(!TextUtils.isEmpty(ADDRESS) ? ADDRESS
						: "点击选择地址");
				EndAddress = ADDRESS;
			} else {
				address_ori.setText("点击省市区");
				address_end.setText("点击省市区");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
