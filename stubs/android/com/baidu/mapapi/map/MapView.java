// Stand-in for the Baidu map SDK MapView (a renderer): a FrameLayout holding the map and the logo, so removeViewAt(1) removes the logo.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private BaiduMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context));// 地图
		addView(new View(context));// 标志
		map = new BaiduMap(this);
	}

	/**
	 * Ignored here; the SDK shows or hides its scale and zoom controls.
	 */
	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	// 地图不占资源，无需释放
	public void onDestroy() {
	}

	public BaiduMap getMap() {
		return map;
	}
}
