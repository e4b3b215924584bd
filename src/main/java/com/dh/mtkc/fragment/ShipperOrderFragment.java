/*
 * Lists the shipper's orders in a pull-to-refresh XListView. onCreateView reads the stored user id
 * and calls initTool(0), and the list's refresh and load-more callbacks call initTool(1) and
 * initTool(2). Each call fetches the orders on a worker thread, builds a new
 * WaybillFragmentAdapter and posts its code. The handler then attaches the adapter on the main
 * thread and ends either the progress dialog or the refresh state.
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
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.adapter.WaybillFragmentAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.impl.ShipperSendOrderImpl;
import com.dh.mtkc.entity.ShipperSendOrderRecord;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.util.NewProgersssDialog;
import com.dh.mtkc.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 托运人订单界面
 */
public class ShipperOrderFragment extends Fragment {

	private View v;
	private NewProgersssDialog npd;
	private XListView mxlv;
	private WaybillFragmentAdapter myadapter;
	private ShipperSendOrderImpl ssoi;
	private List<ShipperSendOrderRecord> records;
	private SharedPreferences sp;
	private int userid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.waybillfragment, null);
		npd = new NewProgersssDialog(getActivity());
		// Stays visible until the first-load message 0 reaches the handler, or onDestroyView if the
		// list goes first.
		npd.show();
		mxlv = (XListView) v.findViewById(R.id.listHD);
		ssoi = new ShipperSendOrderImpl();
		records = new ArrayList<ShipperSendOrderRecord>();
		sp = v.getContext().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedData shd = new SharedData(v.getContext());
		UserInfo ui = new UserInfo();
		ui = shd.getUserData();
		userid = ui.getUserid();
		initTool(0);
		mxlv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				initTool(1);
			}

			@Override
			public void onLoadMore() {
				initTool(2);
			}
		});
		return v;
	}

	@Override
	public void onDestroyView() {
		npd.dismiss();// 列表先走时关掉，免得稍后关一个窗口已不在的对话框
		super.onDestroyView();
	}

	/**
	 * what is passed straight through as the message code (0 first load, 1 refresh, 2 load more).
	 * All three codes fetch the order list again with the same arguments and replace records as a
	 * whole.
	 */
	public void initTool(final int what) {
		new Thread() {
			public void run() {
				if (records != null) {
					// If parsing throws, records keeps its previous list, and the adapter below is
					// rebuilt from that list.
					try {
						records = ShipperSendOrderImpl.GetMyOrder(
								getActivity(), userid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), "records为空", Toast.LENGTH_SHORT)
							.show();
				}
				// The adapter is built on the worker thread but attached to the list only inside
				// the handler on the main thread.
				myadapter = new WaybillFragmentAdapter(v.getContext(), userid,
						records);
				handler.sendEmptyMessage(what);
			};
		}.start();

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 首次加载
				mxlv.setAdapter(myadapter);
				npd.dismiss();
				break;
			case 1:// 刷新后的数据
				mxlv.setAdapter(myadapter);
				mxlv.stopRefresh();
				break;
			case 2:// 加载后的数据
				mxlv.setAdapter(myadapter);
				mxlv.stopRefresh();
				break;
			}
		}
	};

}
