/*
 * Shows a driver's order records in a pull-to-refresh XListView, fetched with last argument 0.
 * onCreateView reads the user id through SharedData, finds the list, registers refresh and
 * load-more callbacks, then starts the first fetch. Each fetch runs on a new thread that fills
 * listOrderRecords, builds a new adapter and reads coding and Msg. It then sends a what code to
 * handler, which attaches the adapter on the handler's thread.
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

import com.dh.mtkc.R;
import com.dh.mtkc.adapter.DriverGetedOrderAdapter;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.DriverGettedOrderRecordsInfo;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.impl.DriverOrderRecordImpl;
import com.dh.mtkc.util.XListView;

import java.util.List;

import org.json.JSONException;

public class DriverOrderHisFragment extends Fragment {
    private View view;
    private int userid;
    private XListView orderList;
    private DriverGetedOrderAdapter UserGetedOrderAdapter;
    private String Msg;
    private int coding;
    private SharedPreferences sp;
    private Context context;
    List<DriverGettedOrderRecordsInfo> listOrderRecords = null;

    /**
     * The worker thread and the adapter use this stored context. onCreateView sets it from
     * getActivity(), so an instance recreated through the no-argument constructor has it as well.
     * onCreateView reads preferences from the view's context.
     */
    public DriverOrderHisFragment(Context context) {
        this.context = context;
    }

    public DriverOrderHisFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces any constructor context with the host activity, which the worker later hands to
        // the loader and the adapter.
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_order_his, null);
        sp = view.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedData shd = new SharedData(view.getContext());
        UserInfo info = new UserInfo();
        info = shd.getUserData();
        // Read before the first fetch starts, because the worker thread uses userid in its query.
        userid = info.getUserid();
        // initView must come before initDate, since the listeners are set on the list found there.
        initView();
        initDate();
        GetDriverOrderInfo(1);
        return view;
    }

    /**
     * The what code chooses only the handler branch, 1 for the first load, 2 for refresh, 3 for
     * load more; every call runs the same query with last argument 0.
     */
    private void GetDriverOrderInfo(final int what) {
        new Thread() {
            public void run() {
                try {
                    listOrderRecords = DriverOrderRecordImpl.GetDriverOrderInfoList(context, userid, 0);
                    // If the loader throws JSONException this is skipped and the previous adapter
                    // stays, null if nothing has loaded yet.
                    UserGetedOrderAdapter = new DriverGetedOrderAdapter(context,
                            listOrderRecords);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                coding = DriverOrderRecordImpl.returnCoding();
                Msg = DriverOrderRecordImpl.returnMSG();
                // Sent even when loading failed, so the refresh indicator is still stopped in
                // cases 2 and 3.
                handler.sendEmptyMessage(what);
            }
        }.start();
    }

    private void initDate() {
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

    private void initView() {
        orderList = (XListView) view.findViewById(R.id.driver_get_his_order_xl);
    }

    /**
     * Created with the fragment, so it runs on the constructing thread's looper rather than on the
     * worker thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With no adapter yet the list is left untouched.
                    if (UserGetedOrderAdapter != null) {
                        orderList.setAdapter(UserGetedOrderAdapter);
                        UserGetedOrderAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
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
}
