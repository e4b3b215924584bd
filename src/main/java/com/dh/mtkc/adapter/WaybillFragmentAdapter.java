/*
 * Backs a ListView with shipper order records. getCount reports how many records there are.
 * getView inflates one row per position, fills six text views from the record at that position,
 * and wires the row's details button. The record list is the caller's own list, held by reference,
 * so a position always indexes whatever that list holds when the view is requested. Clicking
 * details checks connectivity through NetUtil before starting DetailsActivity with the record's
 * id.
 */
package com.dh.mtkc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.ShipperSendOrderRecord;
import com.dh.mtkc.view.DetailsActivity;

import java.util.ArrayList;
import java.util.List;

import net.NetUtil;

public class WaybillFragmentAdapter extends BaseAdapter {

	/**
	 * This empty default is replaced by the constructor argument; the adapter reads the list
	 * passed there.
	 */
	List<ShipperSendOrderRecord> records = new ArrayList<ShipperSendOrderRecord>();
	private Context context;
	/**
	 * Reassigned on every getView call, so it always refers to the row built most recently.
	 */
	private viewHolder viewholder = null;
	private int userid;

	public WaybillFragmentAdapter(Context context, int userid,
			List<ShipperSendOrderRecord> records) {
		this.context = context;
		this.userid = userid;
		this.records = records;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView asks for no views; a short toast
		// showing 0 appears each time the count is requested in that state.
		if (records != null) {

			return records.size();
		} else {
			Toast.makeText(context, "0", Toast.LENGTH_SHORT).show();
			return 0;

		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so the row at position 3 has id 3.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row gets its
		// own holder and its own click listener.
		View v = LayoutInflater.from(context).inflate(
				R.layout.waybillfragment_item, null);
		viewholder = new viewHolder();
		viewholder.details = (ImageButton) v.findViewById(R.id.details);
		viewholder.way_id = (TextView) v.findViewById(R.id.way_id);
		viewholder.way_start = (TextView) v.findViewById(R.id.way_start);
		viewholder.way_end = (TextView) v.findViewById(R.id.way_end);
		viewholder.way_surplus = (TextView) v.findViewById(R.id.surplus);
		viewholder.way_sum = (TextView) v.findViewById(R.id.way_sum);
		viewholder.way_type = (TextView) v.findViewById(R.id.way_type);

		if (records != null) {
			// The way_id view shows the record's add time, not its id; the next five lines map
			// origin, end, residue, weight and type in that order.
			viewholder.way_id.setText(records.get(position).getAddtime());
			viewholder.way_start.setText(records.get(position).getOrigin());
			viewholder.way_end.setText(records.get(position).getEnd());
			viewholder.way_surplus.setText(records.get(position).getResidue());
			viewholder.way_sum.setText(records.get(position).getWeight());
			viewholder.way_type.setText(records.get(position).getType());

		} else {
			Toast.makeText(context, "null", Toast.LENGTH_SHORT).show();
		}

		// Made final so the click listener below, which runs after this call returns, sends the id
		// of the record this row was built for.
		final String goods_id = records.get(position).getId();
		System.out.println(records.get(position)+"=99999999999999999999");
		 viewholder.details.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		 // The details screen starts only when NetUtil reports a connection; otherwise a short
		 // toast asks the user to check the network.
		 if(NetUtil.checkNet(context)){
			 Intent it =new Intent(context,DetailsActivity.class);
			 Bundle bundle=new Bundle();
			 // The id travels as a String extra under the key goods_id.
			 bundle.putString("goods_id", goods_id);
			 it.putExtras(bundle);
			 System.out.println(goods_id+"*************************1");
			 context.startActivity(it);
		 }else{
			 Toast.makeText(context, "请检出网络",Toast.LENGTH_SHORT).show();
		 }
		 
		 }
		
		 });
		return v;
	}

	class viewHolder {
		ImageButton details;
		TextView way_id, way_start, way_end, way_surplus, way_sum, way_type;
	}

}
