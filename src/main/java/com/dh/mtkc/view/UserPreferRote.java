/*
 * Shows the user's saved route preferences and offers a button to add another. onCreate loads the
 * list with UserPreferRoteGetPCA.GetLikeDate on a worker thread. The handler then binds it to the
 * list view, records the row count in id, and hides the add button once there are more than six
 * rows. The add button opens UserPreferRoteCity with that count and destroys this screen through
 * ActivityManagerApplication.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.adapter.UserPreferRoteAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.impl.UserPreferRoteGetPCA;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.UserPerferRoteSEBean;
import com.dh.mtkc.util.ActivityManagerApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 用户的喜好-うちの-喜歡
 */
@ContentView(R.layout.driver_per_r_list)
public class UserPreferRote extends Activity {

	private SharedPreferences sp;
	/**
	 * Read from SharedData in onCreate and passed to the list request.
	 */
	private int userid;
	@ViewInject(R.id.per_rote_list)
	private ListView per_rote_list;
	/**
	 * Row count after the list is bound; it is sent to UserPreferRoteCity as the id extra.
	 */
	private int id;
	@ViewInject(R.id.per_rote_btn)
	private Button per_rote_btn;
	@ViewInject(R.id.back_all_rl)
	private RelativeLayout back = null;
	@ViewInject(R.id.title_content_tv)
	private TextView title = null;
	private UserPreferRoteAdapter upradapter;
	/**
	 * Static, so it outlives any single instance and holds the last loaded list; each load
	 * replaces it.
	 */
	public static List<UserPerferRoteSEBean> rotelist = new ArrayList<UserPerferRoteSEBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		SharedData shd = new SharedData(UserPreferRote.this);
		UserInfo userinfo = new UserInfo();
		userinfo = shd.getUserData();
		userid = userinfo.getUserid();
		initView();
		// Registered under this key so that myClick can later close this screen by name.
		ActivityManagerApplication
				.addDestoryActivity(UserPreferRote.this, "UserPreferRote");
		// On JSONException rotelist keeps its previous contents, and the handler still fires, so
		// the list shows the earlier data.
		new Thread() {
			public void run() {
				try {
					// 调Service方法，得到List<UserPerferRoteSEBean>
					rotelist = UserPreferRoteGetPCA.GetLikeDate(userid);
					System.out.println(rotelist + "=======activity====");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 在线程中调handler
				handler.sendEmptyMessage(0);
			};
		}.start();

	}

	private void initView() {
		title.setText("喜好");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserPreferRote.this.finish();
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				System.out.println(rotelist);
				upradapter = new UserPreferRoteAdapter(UserPreferRote.this,
						rotelist);
				per_rote_list.setAdapter(upradapter);
				// getCount on the freshly set adapter equals the number of loaded entries.
				id = per_rote_list.getCount();
				System.out.println(id + "-------------id");
				// -----判断用户是否已达到上限（路线到达后）
				if (per_rote_list.getCount() > 6) {
					per_rote_btn.setVisibility(View.GONE);
				} else {
					per_rote_btn.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Bound by ViewUtils.inject through the annotation; because this screen is destroyed, the City
	 * screen starts a fresh one after saving, and that instance reloads the list.
	 */
	@OnClick(R.id.per_rote_btn)
	public void myClick(View v) {
		System.out.println(id + "================id");
		Intent it = new Intent(UserPreferRote.this, UserPreferRoteCity.class);
		it.putExtra("id", id);
		startActivity(it);
		ActivityManagerApplication.destoryActivity("UserPreferRote");
	}

}
