/*
 * Lists coal attributes as name and value pairs from DriverCoalIndex entries. Row views are
 * recycled through a HolderView kept in each view's tag. A null list yields a count of 0, so
 * nothing is shown.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.DriverCoalIndex;

import java.util.List;

public class UserCoalAttrAdapter extends BaseAdapter {
    private Context context;
    private List<DriverCoalIndex> driverCoalIndex;

    public UserCoalAttrAdapter(Context context, List<DriverCoalIndex> driverCoalIndex) {
        this.context = context;
        this.driverCoalIndex = driverCoalIndex;
    }

    @Override
    public int getCount() {
        if (this.driverCoalIndex != null) {
            return this.driverCoalIndex.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            // Passing the parent with attachToRoot false keeps the row root's layout params
            // without adding the row to the parent.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_coal_attar, parent, false);
            holderView.coalAttrNum = (TextView) convertView.findViewById(R.id.attr_num_tv);
            holderView.coalAttrNam = (TextView) convertView.findViewById(R.id.attr_nam_tv);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Any exception while binding is only logged, and the row is returned with whatever text
        // its views already had.
        try {
            holderView.coalAttrNam.setText(this.driverCoalIndex.get(position).getName());
            holderView.coalAttrNum.setText(this.driverCoalIndex.get(position).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the two text views of a row so recycled rows skip findViewById.
     */
    class HolderView {
        TextView coalAttrNam;
        TextView coalAttrNum;

        HolderView() {
        }
    }
}
