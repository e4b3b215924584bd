/*
 * Loads order rows for one goods_id and shows them in a ListView. onCreateView reads goods_id from
 * the arguments, shows a progress dialog and calls intitool. intitool gets the user id through
 * SharedData and starts a worker thread that calls ShipperGetDetailsDTG.GetMyOrder. The worker
 * then messages the handler, which runs on the thread that built the fragment and sets the adapter
 * there.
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
import com.dh.mtkc.adapter.DetailsFragmentTGrabAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.impl.ShipperGetDetailsDTG;
import com.dh.mtkc.entity.ShippedetailsDTBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.NewProgersssDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DetailsFragmentTGrab extends Fragment {

	private View v;
	private ListView grab_list;
	private ShipperGetDetailsDTG DDTG;
	private DetailsFragmentTGrabAdapter dftadapter;
	private SharedPreferences sp;
	private int code;
	private int userid;
	private List<ShippedetailsDTBean> listDTG;
	private NewProgersssDialog npd;
	private String goods_id;

	public DetailsFragmentTGrab() {
	}

	/**
	 * goods_id also goes into the arguments, because onCreateView reads it back from the bundle
	 * rather than from this field.
	 */
	public DetailsFragmentTGrab(String goods_id) {
		this.goods_id = goods_id;
		Bundle args = new Bundle();
		args.putString("goods_id", goods_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.details_item_t_grab, null);
		goods_id = getArguments().getString("goods_id");
		npd = new NewProgersssDialog(getActivity());
		// Shown before the load starts. The handler's case 0 dismisses it, or onDestroyView if the
		// page goes first.
		npd.show();
		intitool();
		return v;
	}

	@Override
	public void onDestroyView() {
		npd.dismiss();// 页面先走时关掉，免得稍后关一个窗口已不在的对话框
		super.onDestroyView();
	}

	public void intitool() {
		sp = v.getContext().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedData shd = new SharedData(v.getContext());
		UserInfo u = new UserInfo();
		u = shd.getUserData();
		// userid and goods_id are read by the worker thread, so both must be set before the thread
		// starts below.
		userid = u.getUserid();
		grab_list = (ListView) v.findViewById(R.id.grab_list);
		DDTG = new ShipperGetDetailsDTG();
		listDTG = new ArrayList<ShippedetailsDTBean>();

		// On JSONException, listDTG keeps the empty list created above; message 1 says the load
		// failed and message 0 is still sent. The dialog then closes and the list shows no rows.
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread. The handler reads listDTG only after message 0,
					// which this thread sends after the assignment.
					listDTG = ShipperGetDetailsDTG.GetMyOrder(getActivity(),
							userid, goods_id);
					System.out.println(listDTG + "()))()(()()()()");
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
				handler.sendEmptyMessage(0);

			}
		}.start();
	}

	/**
	 * Built with no Looper argument, so it runs on the thread that creates the fragment, where the
	 * ListView may be touched. Message 0 fills the list and message 1 shows a failure toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dftadapter = new DetailsFragmentTGrabAdapter(v.getContext(),
						listDTG);
				grab_list.setAdapter(dftadapter);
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
