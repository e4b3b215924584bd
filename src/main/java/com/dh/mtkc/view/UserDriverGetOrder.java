/*
 * Lists the driver's accepted order records in a pull-to-refresh XListView. onCreate reads the
 * user id from the "driver_order_data" preferences, then starts the first fetch. The initial load,
 * a refresh and a load-more all run the same background fetch, which builds a new adapter from the
 * returned records and posts its what value (1, 2 or 3) to the handler. The handler then attaches
 * that adapter on the main thread and, for refresh and load-more, ends the list's refresh state.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.adapter.DriverGetedOrderAdapter;
import com.dh.mtkc.entity.DriverGettedOrderRecordsInfo;
import com.dh.mtkc.entity.impl.DriverOrderRecordImpl;
import com.dh.mtkc.util.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;

@ContentView(R.layout.user_order_main_all)
public class UserDriverGetOrder extends Activity {
	@ViewInject(R.id.text_title)
	private TextView driver_title = null;
	@ViewInject(R.id.driver_get_order_xl)
	private XListView orderList = null;
	List<DriverGettedOrderRecordsInfo> listOrderRecords = null;
	private Context context;
	protected static final String TAG = "UserDriverGetOrder";
	private SharedPreferences preferences;
	private int coding;
	private String Msg;
	/**
	 * Static, so it is shared across instances; it is 0 when the preference key is missing.
	 */
	private static int userId;
	private DriverGetedOrderAdapter UserGetedOrderAdapter;

	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				if (UserGetedOrderAdapter != null) {
					orderList
							.setAdapter(UserGetedOrderAdapter);
					UserGetedOrderAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				// Branch 2 attaches the adapter without the null check used by branches 1 and 3,
				// then ends the pull-refresh animation.
				orderList.setAdapter(UserGetedOrderAdapter);
				orderList.stopRefresh();
				break;
			case 3:
				if (UserGetedOrderAdapter != null) {
					orderList.setAdapter(UserGetedOrderAdapter);
					UserGetedOrderAdapter.notifyDataSetChanged();
				}
				orderList.stopRefresh();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		initView();
		// userId must be read before the fetch thread starts, since the thread reads it.
		GetDataFromApp();
		GetDriverOrderInfo(1);

	}

	private void GetDataFromApp() {
		preferences = context.getSharedPreferences("driver_order_data",
				MODE_PRIVATE);
		if (preferences != null) {
			userId = preferences.getInt("USERID", 0);
		}
	}

	private void initView() {

		try {
			driver_title.setText("接单记录");
		} catch (Exception e) {
			e.printStackTrace();
		}

		orderList.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				GetDriverOrderInfo(2);
			}

			@Override
			public void onLoadMore() {

				GetDriverOrderInfo(3);
			}

		});

	}

	/**
	 * what is passed straight through to the handler so it knows which request finished. Each call
	 * requests the list with userId and 0, so refresh and load-more send the same request.
	 */
	private void GetDriverOrderInfo(final int what) {

		new Thread() {
			public void run() {
				try {
					listOrderRecords = DriverOrderRecordImpl
							.GetDriverOrderInfoList(context, userId, 0);
					// Each fetch builds an adapter on the records it got; the handler attaches it.
					UserGetedOrderAdapter = new DriverGetedOrderAdapter(
							context, listOrderRecords);
				} catch (JSONException e) {
					e.printStackTrace();
				} 

				// Read even when parsing threw; in that case the adapter from the previous fetch,
				// or null, is what the handler attaches.
				coding = DriverOrderRecordImpl.returnCoding();
				Msg = DriverOrderRecordImpl.returnMSG();

				handler.sendEmptyMessage(what);

			}

		}.start();

	}
}
