/*
 * Shows invoice records as a list. Each getView inflates a fresh invoicerecord_item row and copies
 * add time, origin, end, money, weight and type from the ShippeBean at that position into the
 * row's text views. The TextView fields hold only the widgets of the row built last.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.ShippeBean;

import java.util.List;

public class InvoiceRecordAdapter extends BaseAdapter {
    private Context context;
    private TextView inred_id;
    private TextView inv_end;
    private TextView inv_money;
    private TextView inv_start;
    private TextView inv_type;
    private TextView inv_weight;
    private List<ShippeBean> shp;

    public InvoiceRecordAdapter(Context context, List<ShippeBean> shp) {
        this.context = context;
        this.shp = shp;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since its size is read here
        // directly.
        return this.shp.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // No row recycling: convertView is ignored and a new view is inflated for every position.
        View v = LayoutInflater.from(this.context).inflate(R.layout.invoicerecord_item, null);
        this.inred_id = (TextView) v.findViewById(R.id.inred_id);
        this.inv_money = (TextView) v.findViewById(R.id.inv_money);
        this.inv_weight = (TextView) v.findViewById(R.id.inv_weight);
        this.inv_type = (TextView) v.findViewById(R.id.inv_type);
        this.inv_start = (TextView) v.findViewById(R.id.inv_start);
        this.inv_end = (TextView) v.findViewById(R.id.inv_end);
        if (this.shp != null) {
            // Getter results go straight to setText, and TextView shows a null as empty text.
            this.inred_id.setText(this.shp.get(position).getAddtime());
            this.inv_start.setText(this.shp.get(position).getOrigin());
            this.inv_end.setText(this.shp.get(position).getEnd());
            this.inv_money.setText(this.shp.get(position).getMoney());
            this.inv_weight.setText(this.shp.get(position).getWeight());
            this.inv_type.setText(this.shp.get(position).getType());
        }
        return v;
    }
}
