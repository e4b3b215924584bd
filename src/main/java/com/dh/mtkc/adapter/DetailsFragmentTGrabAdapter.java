/*
 * Shows shipment detail rows at the grab stage and lets the user call each row's driver. Each
 * getView call inflates a fresh row and fills order number, money and plate number from the
 * ShippedetailsDTBean at that position. It loads the driver's face image through the ImageLoader
 * from imageloadutils and attaches a call listener that holds that row's mobile. The widget and
 * value fields are shared and rewritten per row. A Handler turns message what 0 into a toast
 * chosen by the code field.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.ShippedetailsDTBean;
import com.dh.mtkc.util.imageloadutils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailsFragmentTGrabAdapter extends BaseAdapter {
    private ImageButton call;
    private int code;
    private Context context;
    private ImageButton grab_dirver_icon;
    private List<ShippedetailsDTBean> listDTG;
    private ImageLoader loader;
    private String mobile;
    private DisplayImageOptions opt;
    private String order_id;
    private TextView order_number;
    private TextView plate_nums;
    private TextView total_money;
    private TextView weight;
    private int i = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. Only what
     * 0 is handled, and a code other than 101, 102 or 200 shows no toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    switch (DetailsFragmentTGrabAdapter.this.code) {
                        case 101:
                            Toast.makeText(DetailsFragmentTGrabAdapter.this.context, "未改变", Toast.LENGTH_SHORT).show();
                            break;
                        case 102:
                            Toast.makeText(DetailsFragmentTGrabAdapter.this.context, "。。。。", Toast.LENGTH_SHORT).show();
                            break;
                        case 200:
                            Toast.makeText(DetailsFragmentTGrabAdapter.this.context, "已装车", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };

    public DetailsFragmentTGrabAdapter(Context context, List<ShippedetailsDTBean> listDTG) {
        this.context = context;
        this.listDTG = listDTG;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since its size is read here
        // directly.
        return this.listDTG.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the number when the listener is created, so a tap dials the number of the row the
     * listener was built for, not whatever mobile holds later. NEW_TASK lets the ACTION_CALL
     * intent start even when the view's context is not an Activity.
     */
    class CallClickListener implements View.OnClickListener {
        private final String number;

        CallClickListener(String number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + this.number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The loader and display options are fetched again from imageloadutils on every row bind.
        this.loader = imageloadutils.getInstance(this.context);
        this.opt = imageloadutils.getopt();
        // convertView is ignored and a new row is inflated each time, so the widget fields point
        // at the row built most recently.
        View v = LayoutInflater.from(this.context).inflate(R.layout.details_item_t_grab_item, null);
        this.call = (ImageButton) v.findViewById(R.id.grab_dirver_call);
        this.grab_dirver_icon = (ImageButton) v.findViewById(R.id.grab_dirver_icon);
        this.order_number = (TextView) v.findViewById(R.id.grab_TM_id);
        this.total_money = (TextView) v.findViewById(R.id.grab_price);
        this.plate_nums = (TextView) v.findViewById(R.id.plate_nums);
        if (this.listDTG != null) {
            // The face string is printed and then passed as the image source to displayImage
            // below.
            String f = this.listDTG.get(position).getFace();
            System.out.println(String.valueOf(f) + "/////////////头像地址//////////////");
            this.order_number.setText(this.listDTG.get(position).getOrder_number());
            this.total_money.setText(this.listDTG.get(position).getMoney());
            this.plate_nums.setText(this.listDTG.get(position).getCp_number());
            this.mobile = this.listDTG.get(position).getCar_mobile();
            this.order_id = this.listDTG.get(position).getId();
            this.loader.displayImage(f, this.grab_dirver_icon, this.opt);
        }
        // mobile was just set from this row, and the listener copies it, so later binds don't
        // change this row's number.
        this.call.setOnClickListener(new CallClickListener(this.mobile));
        return v;
    }
}
