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

/**
 * Lists the grab rows for one goods_id, loading them on a worker thread.
 */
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

	public DetailsFragmentTGrab(String goods_id) {
		this.goods_id = goods_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.details_item_t_grab, null);
		npd = new NewProgersssDialog(getActivity());
		// Shown before the load starts. Only the handler's case 0 dismisses it.
		npd.show();
		intitool();
		return v;
	}

	public void intitool() {
		sp = v.getContext().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedData shd = new SharedData(v.getContext());
		UserInfo u = new UserInfo();
		u = shd.getUserData();
		userid = u.getUserid();
		grab_list = (ListView) v.findViewById(R.id.grab_list);
		DDTG = new ShipperGetDetailsDTG();
		listDTG = new ArrayList<ShippedetailsDTBean>();

		// On JSONException, listDTG keeps the empty list created above and message 0 is still
		// sent. The dialog then closes and the list shows no rows.
		new Thread() {
			public void run() {
				try {
					listDTG = ShipperGetDetailsDTG.GetMyOrder(getActivity(),
							userid, goods_id);
					System.out.println(listDTG + "()))()(()()()()");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);

			}
		}.start();
	}

	/**
	 * Created while the fragment is constructed on the main thread, so handleMessage runs there
	 * and may touch grab_list.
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

			default:
				break;
			}
		}
	};

}
