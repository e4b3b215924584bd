/*
 * Shows shipment rows in transport: order number, plate number and money, plus a disabled SeekBar
 * that acts as a read-only progress bar. The bar's maximum is the row's kms and its progress is
 * the row's distance, both truncated to int. Every getView inflates a new row and rewrites the
 * shared widget and value fields. The call button's listener copies that row's mobile into a final
 * local, so it dials its own driver.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.ShippedetailsDTBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsFragmentTTransportAdapter extends BaseAdapter {
    private TextView TM_id;
    private ImageButton call;
    private String call_m;
    private TextView car_num;
    private String distance;
    /**
     * Scale factor that only the leftMargin formula in getView reads.
     */
    private double fDensity = 1.5d;
    private int iStrength;
    private double kms;
    private SeekBar seekbar;
    private TextView transport_price;
    private View v;

    List<ShippedetailsDTBean> list = new ArrayList<>();
    private Context context;

    public DetailsFragmentTTransportAdapter(Context context, List<ShippedetailsDTBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since its size is read here directly.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and stored in the v field, which always ends up
        // holding the last row built.
        this.v = LayoutInflater.from(this.context).inflate(R.layout.details_item_t_transport_item, null);
        this.call = (ImageButton) this.v.findViewById(R.id.transport_dirver_call);
        this.TM_id = (TextView) this.v.findViewById(R.id.transport_TM_id);
        this.car_num = (TextView) this.v.findViewById(R.id.car_num);
        this.transport_price = (TextView) this.v.findViewById(R.id.transport_price);
        if (this.list != null) {
            this.TM_id.setText(this.list.get(position).getOrder_number());
            this.car_num.setText(this.list.get(position).getCp_number());
            this.transport_price.setText(this.list.get(position).getMoney());
            this.call_m = this.list.get(position).getCar_mobile();
            this.distance = this.list.get(position).getDistance();
            this.kms = this.list.get(position).getKms();
        }
        this.seekbar = (SeekBar) this.v.findViewById(R.id.transport_seekbar);
        // The cast drops the fraction, so kms 12.7 gives a max of 12.
        this.seekbar.setMax((int) this.kms);
        System.out.println(String.valueOf(this.kms) + "=================kms");
        System.out.println("距离=================：" + this.distance);
        // distance must be a numeric string: Float.parseFloat throws NumberFormatException on
        // other text and NullPointerException on null. For example "8.9" gives 8.
        this.iStrength = (int) Float.parseFloat(this.distance);
        LinearLayout.LayoutParams paramsStrength = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example with iStrength 8: (8-1)*5*1.5 + 7*1.5 = 52.5 + 10.5 = 63.0, so leftMargin is 63.
        double iLeft = ((this.iStrength - 1) * 5 * this.fDensity) + (7.0d * this.fDensity);
        paramsStrength.leftMargin = (int) iLeft;
        // Disabling stops the user from dragging the bar. Progress is set after the max, so a
        // distance above kms is clamped to the max.
        this.seekbar.setEnabled(false);
        this.seekbar.setProgress(this.iStrength);
        // Copied into a final local because call_m is overwritten when the next row binds.
        final String rowMobile = this.call_m;
        this.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), ".......", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + rowMobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
        return this.v;
    }
}
