/*
 * Fetches the order rows for one goods_id through ShipperGetDetailsDTT and lists them.
 * onCreateView takes goods_id from the arguments, opens a progress dialog and calls intiTool.
 * intiTool resolves the user id from SharedData and runs GetMyOrder on a worker thread. The worker
 * reports back through handler, whose message 0 attaches the adapter on the fragment's creating
 * thread.
 */
package com.dh.mtkc.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.adapter.DetailsFragmentTTransportAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.impl.ShipperGetDetailsDTT;
import com.dh.mtkc.entity.ShippedetailsDTBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.NewProgersssDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DetailsFragmentTTransport extends Fragment {

	private View v;
	private ListView transport_list;
	private ShipperGetDetailsDTT SGDTT;
	private DetailsFragmentTTransportAdapter dftta;
	private SharedPreferences sp;
	private int userid;
	private List<ShippedetailsDTBean> list;
	private NewProgersssDialog npd;
	private String goods_id;

	public DetailsFragmentTTransport() {
	}

	/**
	 * Puts goods_id in the arguments bundle, which is where onCreateView reads it from.
	 */
	public DetailsFragmentTTransport(String goods_id) {
		this.goods_id = goods_id;
		Bundle args = new Bundle();
		args.putString("goods_id", goods_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.details_item_t_transport, null);
		goods_id = getArguments().getString("goods_id");
		npd = new NewProgersssDialog(getActivity());
		// Shown before the fetch starts. It is dismissed when the handler receives message 0, or in
		// onDestroyView if the page goes first.
		npd.show();
		intiTool();
		return v;
	}

	@Override
	public void onDestroyView() {
		npd.dismiss();// 页面先走时关掉，免得稍后关一个窗口已不在的对话框
		super.onDestroyView();
	}

	public void intiTool() {

		transport_list = (ListView) v.findViewById(R.id.transport_list);
		sp = v.getContext().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedData shd = new SharedData(v.getContext());
		UserInfo u = new UserInfo();
		u = shd.getUserData();
		// The worker thread below uses userid and goods_id, so they are fixed before it starts.
		userid = u.getUserid();
		SGDTT = new ShipperGetDetailsDTT();
		list = new ArrayList<ShippedetailsDTBean>();

		// A JSONException leaves list as the empty list created above and message 1 says the load
		// failed. Message 0 is still sent, so the dialog closes over an empty list.
		new Thread() {

			public void run() {
				try {

					// Executes on the worker thread. The handler reads list only when message 0
					// arrives, and that message is sent after this assignment.
					list = ShipperGetDetailsDTT.GetMyOrder(v.getContext(),
							userid, goods_id);

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
				handler.sendEmptyMessage(0);

			}

		}.start();
	}

	/**
	 * Bound to the creating thread's Looper because it is built without one, so setAdapter runs
	 * where view changes are allowed. Message 1 only shows a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dftta = new DetailsFragmentTTransportAdapter(v.getContext(),
						list);
				transport_list.setAdapter(dftta);
				npd.dismiss();
				break;

			case 1:
				Toast.makeText(v.getContext(), "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	};

}
