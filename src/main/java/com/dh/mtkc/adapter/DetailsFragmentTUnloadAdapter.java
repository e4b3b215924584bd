/*
 * Shows shipment rows at the unload stage. Each getView inflates a new row and fills order number,
 * plate number and money from the ShippedetailsDTBean at that position. It loads the face image
 * into the driver head button using the ImageLoader and options from imageloadutils.
 * CallClickListener copies the mobile when it is created, so each row dials its own driver even
 * though call_m is shared and rewritten per row.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.ShippedetailsDTBean;
import com.dh.mtkc.util.imageloadutils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragmentTUnloadAdapter extends BaseAdapter {
    private TextView TM_id;
    private ImageButton call;
    private String call_m;
    private ImageLoader loader;
    private DisplayImageOptions opt;
    private SeekBar seekbar;
    private TextView tv;
    private TextView unload_nums;
    private TextView unload_price;
    private double fDensity = 1.8d;
    private int iStrength = 20;
    private List<ShippedetailsDTBean> listDT = new ArrayList<>();
    private Context context;

    public DetailsFragmentTUnloadAdapter(Context context, List<ShippedetailsDTBean> listDT) {
        this.context = context;
        this.listDT = listDT;
    }

    @Override
    public int getCount() {
        // The list passed in must be non-null, since its size is read here directly.
        return this.listDT.size();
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
     * On tap it shows a short toast and then starts ACTION_CALL with a tel: URI of the stored
     * number. NEW_TASK allows the start from a non-Activity context.
     */
    class CallClickListener implements View.OnClickListener {
        private final String number;

        CallClickListener(String number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), ".......", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + this.number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates and binds a fresh row.
        View v = LayoutInflater.from(this.context).inflate(R.layout.details_item_t_unload_item, null);
        this.call = (ImageButton) v.findViewById(R.id.unload_dirver_call);
        this.loader = imageloadutils.getInstance(this.context);
        this.opt = imageloadutils.getopt();
        this.TM_id = (TextView) v.findViewById(R.id.unload_TM_id);
        this.unload_nums = (TextView) v.findViewById(R.id.unload_nums);
        this.unload_price = (TextView) v.findViewById(R.id.unload_price);
        // Kept local, so the head image view is not kept in a field like the other widgets.
        ImageButton unload_dirver_head = (ImageButton) v.findViewById(R.id.unload_dirver_head);
        if (this.listDT != null) {
            String f = this.listDT.get(position).getFace();
            this.TM_id.setText(this.listDT.get(position).getOrder_number());
            this.unload_nums.setText(this.listDT.get(position).getCp_number());
            this.unload_price.setText(this.listDT.get(position).getMoney());
            this.call_m = this.listDT.get(position).getCar_mobile();
            this.loader.displayImage(f, unload_dirver_head, this.opt);
        }
        // call_m holds this row's mobile at this point, and the listener copies it.
        this.call.setOnClickListener(new CallClickListener(this.call_m));
        return v;
    }
}
