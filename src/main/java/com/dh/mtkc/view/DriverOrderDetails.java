/*
 * Shows an order number taken from the orderid extra, together with an image generated from it by
 * ZingCode. onCreate stores the screen width in pixels before calling initData, because initData
 * passes that width to ZingCode.changeToImageView.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.util.ZingCode;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.driverorderdetails)
public class DriverOrderDetails extends Activity {
	
	@ViewInject(R.id.driver_order_id_tv)
	private TextView orderId;
	@ViewInject(R.id.driver_zing_code_iv)
	private static ImageView zingCode;
	/**
	 * Static, so the value is shared by all instances and overwritten on each onCreate.
	 */
	protected static int mScreenWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		DisplayMetrics dm = new DisplayMetrics();
	 	getWindowManager().getDefaultDisplay().getMetrics(dm);
	 	mScreenWidth= dm.widthPixels;
	 	initData();
	}
	
	private void initData() {
		Intent intent=getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras holding orderid; the same string is shown after the "订单号:"
		// prefix and passed to ZingCode.
		String orderid = bundle.getString("orderid");
		orderId.setText("订单号:"+orderid);
		zingCode.setImageBitmap(ZingCode.changeToImageView(getApplicationContext(), orderid, mScreenWidth));
	}
	
}
