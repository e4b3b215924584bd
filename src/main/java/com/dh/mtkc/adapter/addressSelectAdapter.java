/*
 * Shows a list of AreaBean entries as one text row each, using the area's name. The list is held
 * by reference, so callers that change it must notify the adapter.
 */
package com.dh.mtkc.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.AreaBean;

/**
 * 省市区列表适配器
 */
public class addressSelectAdapter extends BaseAdapter {

	private Context context;
	private List<AreaBean> areas;

	public addressSelectAdapter(Context context, List<AreaBean> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty rather than failing.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered. attachToRoot is false because the
			// list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.selectpcalist_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.pca_item)).setText(areas.get(position).getName());
		return convertView;
	}
}
