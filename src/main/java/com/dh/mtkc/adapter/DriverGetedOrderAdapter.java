/*
 * Lists a driver's accepted order records and opens DriverOrderDetalisActivity for the tapped one.
 * The constructor reads USERID from the driver_order_data preferences into a static userId. A row
 * tap writes that userId and the order id into driver_order_record_data, then starts the activity
 * with good_id and ordertype (the record's status) as extras. Rows cache their widgets in a
 * ViewHolder kept as the view tag, so recycled views skip inflation and lookups. The add time is
 * split on dashes to show the year on one line and month.day on the next.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.DriverGettedOrderRecordsInfo;
import com.dh.mtkc.view.DriverOrderDetalisActivity;

import java.util.List;

public class DriverGetedOrderAdapter extends BaseAdapter {
    /**
     * Static, so the value read by the most recently constructed adapter is what every instance
     * writes on click.
     */
    private static int userId = 0;
    /**
     * Static and shared across instances; never assigned.
     */
    private static String orderId;
    private Context context;
    private LayoutInflater layoutInflator;
    List<DriverGettedOrderRecordsInfo> listOrderRecords;
    private SharedPreferences preferences;

    public DriverGetedOrderAdapter(Context context, List<DriverGettedOrderRecordsInfo> listOrderRecords) {
        this.context = context;
        this.listOrderRecords = listOrderRecords;
        GetDataFromApp();
    }

    @Override
    public int getCount() {
        if (this.listOrderRecords != null) {
            return this.listOrderRecords.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's widget lookups. It is stored as the row view's tag and read back when the
     * view is recycled.
     */
    class ViewHolder {
        ImageView orderButton;
        TextView orderCoalType;
        TextView orderDate;
        RelativeLayout orderLayout;
        TextView orderPrice;
        TextView orderRouteend;
        TextView orderRouteori;
        TextView orderWeight;

        ViewHolder() {
        }
    }

    /**
     * Splits on '-' with a limit of 3, so "2015-09-01" yields {"2015", "09", "01"} and any further
     * dashes stay in the third part. A null Data throws NullPointerException.
     */
    public String[] splitStrings(String Data) {
        String[] sourceStrArray = Data.split("-", 3);
        if (sourceStrArray == null) {
            return null;
        }
        return sourceStrArray;
    }

    /**
     * Writes to driver_order_record_data, a different preference file from the one GetDataFromApp
     * reads. commit writes synchronously before returning.
     */
    public void EditDataForUser(int userId, String goodId) {
        // private mode: accessible only to this application
        this.preferences = this.context.getSharedPreferences("driver_order_record_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("USERID", userId);
        editor.putString("ORDERID", goodId);
        editor.commit();
    }

    /**
     * USERID defaults to 0 when the key is absent. The result goes into the static field, so it
     * applies to every instance.
     */
    private void GetDataFromApp() {
        this.preferences = this.context.getSharedPreferences("driver_order_data", Context.MODE_PRIVATE);
        if (this.preferences != null) {
            userId = this.preferences.getInt("USERID", 0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up widgets only when no recycled view is offered; otherwise reuse the
        // holder from the tag.
        if (convertView == null) {
            this.layoutInflator = LayoutInflater.from(parent.getContext());
            convertView = this.layoutInflator.inflate(R.layout.item_user_order_all, null);
            viewHolder = new ViewHolder();
            viewHolder.orderLayout = (RelativeLayout) convertView.findViewById(R.id.driver_order_layout_rl);
            viewHolder.orderDate = (TextView) convertView.findViewById(R.id.driver_get_order_date_tv);
            viewHolder.orderRouteori = (TextView) convertView.findViewById(R.id.driver_order_route_tv);
            viewHolder.orderRouteend = (TextView) convertView.findViewById(R.id.driver_order_route_aim_tv);
            viewHolder.orderPrice = (TextView) convertView.findViewById(R.id.driver_order_price_tv);
            viewHolder.orderCoalType = (TextView) convertView.findViewById(R.id.driver_order_coal_type_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String[] date = splitStrings(this.listOrderRecords.get(position).getAddtime());
        try {
            // "2015-09-01" renders as "2015\n09.01". With fewer than two dashes, date[1] or
            // date[2] throws ArrayIndexOutOfBoundsException; the catch logs it and the date view
            // keeps its previous text.
            if (date.length != 0) {
                viewHolder.orderDate.setText(String.valueOf(date[0]) + "\n" + date[1] + "." + date[2]);
            } else {
                viewHolder.orderDate.setText("2015\n09.01");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.orderRouteori.setText(this.listOrderRecords.get(position).getOrigin());
        viewHolder.orderRouteend.setText(this.listOrderRecords.get(position).getEnd());
        // A null money shows empty text; otherwise the value gets the per-ton price unit appended.
        if (this.listOrderRecords.get(position).getMoney() != null) {
            viewHolder.orderPrice.setText(String.valueOf(this.listOrderRecords.get(position).getMoney()) + "元/吨");
        } else {
            viewHolder.orderPrice.setText("");
        }
        viewHolder.orderCoalType.setText(this.listOrderRecords.get(position).getType());
        // A new listener is set on every bind, so a recycled row's click uses its current
        // position.
        viewHolder.orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are written only when the record has an id. The activity starts
                // either way, with good_id then null.
                if (DriverGetedOrderAdapter.this.listOrderRecords.get(position).getId() != null) {
                    DriverGetedOrderAdapter.this.EditDataForUser(DriverGetedOrderAdapter.userId, DriverGetedOrderAdapter.this.listOrderRecords.get(position).getId());
                }
                Intent intent = new Intent(DriverGetedOrderAdapter.this.context, DriverOrderDetalisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("good_id", DriverGetedOrderAdapter.this.listOrderRecords.get(position).getId());
                bundle.putString("ordertype", DriverGetedOrderAdapter.this.listOrderRecords.get(position).getStatus());
                intent.putExtras(bundle);
                DriverGetedOrderAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }
}
