// Stand-in for the Baidu map SDK info window: the view BaiduMap.showInfoWindow adds to the MapView (point and offset unused).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	final View view;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
	}
}
