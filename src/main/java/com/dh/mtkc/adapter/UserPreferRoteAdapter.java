/*
 * Lists a driver's preferred routes, each row with start and end text and an edit button. Tapping
 * edit opens UserPreferRoteCity with the row's list position as the int extra editid. It then asks
 * ActivityManagerApplication to destroy the activity registered under UserPreferRote. btClick does
 * the same with a position given to its constructor.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.UserPerferRoteSEBean;
import com.dh.mtkc.util.ActivityManagerApplication;
import com.dh.mtkc.view.UserPreferRoteCity;

import java.util.ArrayList;
import java.util.List;

public class UserPreferRoteAdapter extends BaseAdapter {
    private Button editbtn;
    /**
     * Overwritten with each bound row's id string; the click sends the int position, not this
     * value.
     */
    private String editid;
    private TextView end;
    private TextView start;
    private List<UserPerferRoteSEBean> rotelista = new ArrayList<>();
    private Context context;

    public UserPreferRoteAdapter(Context context1, List<UserPerferRoteSEBean> rotelist) {
        this.context = context1;
        this.rotelista = rotelist;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since its size is read here directly.
        return this.rotelista.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the route bean itself, so an index past the end throws
        // IndexOutOfBoundsException.
        return this.rotelista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position; convertView is not reused.
        View view = LayoutInflater.from(this.context).inflate(R.layout.driver_per_r_list_item, null);
        this.start = (TextView) view.findViewById(R.id.per_order_item_start);
        this.end = (TextView) view.findViewById(R.id.per_order_item_end);
        this.editbtn = (Button) view.findViewById(R.id.edt_tbn);
        if (this.rotelista != null) {
            this.start.setText(this.rotelista.get(position).getStart());
            this.end.setText(this.rotelista.get(position).getEnd());
            this.editid = this.rotelista.get(position).getId();
        }
        this.editbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itt = new Intent(UserPreferRoteAdapter.this.context, UserPreferRoteCity.class);
                // position is the final parameter captured by this listener, so each row sends its
                // own index.
                itt.putExtra("editid", position);
                v.getContext().startActivity(itt);
                // The editor is started first, then the UserPreferRote activity is destroyed by
                // name.
                ActivityManagerApplication.destoryActivity("UserPreferRote");
            }
        });
        System.out.println(String.valueOf(position) + "**************position***************");
        return view;
    }

    /**
     * Same click behavior as the anonymous listener in getView, with the position stored when the
     * listener is constructed.
     */
    class btClick implements View.OnClickListener {
        private int position;

        public btClick(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            Intent itt = new Intent(UserPreferRoteAdapter.this.context, UserPreferRoteCity.class);
            itt.putExtra("editid", this.position);
            v.getContext().startActivity(itt);
            ActivityManagerApplication.destoryActivity("UserPreferRote");
        }
    }
}
