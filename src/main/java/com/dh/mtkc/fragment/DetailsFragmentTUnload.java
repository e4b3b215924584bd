/*
 * Shows in a ListView the rows that ShipperGetDetailsDTU.GetMyOrder returns for a goods_id.
 * onCreateView reads goods_id from the arguments, shows a progress dialog and calls intiTool.
 * intiTool reads the user id through SharedData and starts a worker thread for the fetch. Results
 * come back to handler, which on message 0 attaches the adapter on the thread that created the
 * fragment.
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
import com.dh.mtkc.adapter.DetailsFragmentTUnloadAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.impl.ShipperGetDetailsDTU;
import com.dh.mtkc.entity.ShippedetailsDTBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.NewProgersssDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DetailsFragmentTUnload extends Fragment {

	private View v;
	private ListView unload_list;
	private ShipperGetDetailsDTU SGDDTU;
	private DetailsFragmentTUnloadAdapter dftua;
	private SharedPreferences sp;
	private List<ShippedetailsDTBean> listDT;
	private NewProgersssDialog npd;
	private int userid;
	private String goods_id;

	public DetailsFragmentTUnload() {
	}

	/**
	 * The bundle copy of goods_id is the one onCreateView uses, so it must be stored here.
	 */
	public DetailsFragmentTUnload(String goods_id) {
		this.goods_id = goods_id;
		Bundle args = new Bundle();
		args.putString("goods_id", goods_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.details_item_t_unload, null);
		goods_id = getArguments().getString("goods_id");
		npd = new NewProgersssDialog(getActivity());
		// Shown before the worker starts. Message 0 in the handler dismisses it, or onDestroyView if
		// the page goes first.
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

		unload_list = (ListView) v.findViewById(R.id.unload_list);

		sp = v.getContext().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);

		SharedData shd = new SharedData(v.getContext());
		UserInfo u = new UserInfo();
		u = shd.getUserData();
		// Set before the worker starts, since the worker passes userid and goods_id to GetMyOrder.
		userid = u.getUserid();
		listDT = new ArrayList<ShippedetailsDTBean>();
		SGDDTU = new ShipperGetDetailsDTU();

		// If parsing throws JSONException, listDT stays the empty list created above, message 1 says
		// the load failed and message 0 still goes out. The dialog then closes over an empty list.
		new Thread() {
			public void run() {
				try {

					// Executes off the main thread. listDT is read by the handler only after
					// message 0, which is sent after this assignment.
					listDT = ShipperGetDetailsDTU.GetMyOrder(v.getContext(),
							userid, goods_id);

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}

				handler.sendEmptyMessage(0);

			};

		}.start();

	}

	/**
	 * Built without a Looper argument, so its messages run on the thread that creates the
	 * fragment, where the ListView can be changed. Message 1 only shows a toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dftua = new DetailsFragmentTUnloadAdapter(v.getContext(), listDT);
				unload_list.setAdapter(dftua);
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
