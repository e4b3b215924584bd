// Stand-in for the Baidu map SDK map status: the visible bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {

	public final LatLngBounds bound;

	MapStatus(LatLngBounds bound) {
		this.bound = bound;
	}
}
