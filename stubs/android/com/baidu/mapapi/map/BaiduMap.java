// Stand-in for the Baidu map SDK map (a renderer): keeps my-location data, bounds are a fixed box around it, info windows shown in the MapView.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class BaiduMap {

	// 可见范围：定位点上下左右各 0.5 度
	private static final double HALF_SPAN = 0.5;

	private MapView mapView;
	private MyLocationData locationData;
	private View infoView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MapStatus getMapStatus() {
		// Without location data the box centres on 0,0, whereas the SDK's bounds follow the map's
		// actual viewport.
		double lat = locationData == null ? 0 : locationData.latitude;
		double lng = locationData == null ? 0 : locationData.longitude;
		return new MapStatus(new LatLngBounds(new LatLng(lat + HALF_SPAN, lng + HALF_SPAN),
				new LatLng(lat - HALF_SPAN, lng - HALF_SPAN)));
	}

	public void showInfoWindow(InfoWindow window) {
		if (infoView != null)
			mapView.removeView(infoView);
		infoView = window.view;
		mapView.addView(infoView);
	}
}
