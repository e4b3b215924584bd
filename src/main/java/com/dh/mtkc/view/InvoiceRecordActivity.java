/*
 * Shows the current user's shipment records in a list. onCreate shows a progress dialog, reads the
 * stored user id and fetches the records on a worker thread. The handler then builds the adapter
 * from the result on the main thread, attaches it and dismisses the dialog.
 */
package com.dh.mtkc.view;

import android.app.Activity;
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
import com.dh.mtkc.adapter.InvoiceRecordAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.ShipperOrderJson;
import com.dh.mtkc.entity.ShippeBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.CustomProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.invoicerecord)
public class InvoiceRecordActivity extends Activity {
	@ViewInject(R.id.inred_list)
	private ListView inred_list;
	private InvoiceRecordAdapter inredadpter;
	private CustomProgressDialog dialog;
	@ViewInject(R.id.button_backward)
	private RelativeLayout backbtn;
	@ViewInject(R.id.text_title)
	private TextView title;
	@ViewInject(R.id.bt)
	private Button bt;
	private SharedPreferences sp;
	private ShipperOrderJson soj;
	private int userid;
	/**
	 * Starts empty, and the worker thread replaces it with the fetched records.
	 */
	List<ShippeBean> shp = new ArrayList<ShippeBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		dialog = new CustomProgressDialog(this, "正在加载中", R.anim.frame);
		dialog.show();
		title.setText("发货记录");
		bt.setVisibility(View.VISIBLE);
		sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		/*************************获取userid****************/				
		SharedData shd = new SharedData(this);
		UserInfo user = new UserInfo();
		user = shd.getUserData();
		userid = user.getUserid();// 当前登录的用户的userid
		soj = new ShipperOrderJson();
		new Thread() {
			public void run() {
				// The list is replaced before the message is sent, so the handler builds the
				// adapter from the fetched records.
				shp = soj.GetShipperorder(InvoiceRecordActivity.this, userid);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Closes the screen when invoked as a view's click handler; no code in this class wires it.
	 */
	public void myclick(View v) {
		finish();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The dialog is dismissed only here, so it stays up until the fetch's message
				// arrives.
				inredadpter = new InvoiceRecordAdapter(InvoiceRecordActivity.this, shp);
				inred_list.setAdapter(inredadpter);
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

}
