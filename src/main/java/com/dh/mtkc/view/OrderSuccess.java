/*
 * Shows the order number after an order succeeds and widens the window to the full screen width.
 * Tapping the layout opens DriverOrderDetalisActivity for the goods with ordertype "1" and then
 * closes this screen.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_driver_order_suc)
public class OrderSuccess extends Activity implements View.OnClickListener {
	// 支付成功控件
	// 订单编号
	@ViewInject(R.id.driver_goodid_tv)
	private TextView driverGoodid;
	
	// 返回至订单详情
	@ViewInject(R.id.driver_order_suc_ll)
	private LinearLayout driverOrderSuccess; 
	
	private int useId;
	private Bundle bundle;
	//订单编号
	private String order_number;
	private String goodId;
	private String goodid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		driverOrderSuccess.setOnClickListener(this);
		
		//获取当前屏幕的大小
		Display display = getWindowManager().getDefaultDisplay();
		//获得对话框当前的参数值
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		//宽高可设置具体大小
		lp.width = display.getWidth();
		// Only the width is changed; height and gravity keep the values the window theme gives.
		getWindow().setAttributes(lp);
		// initData must run before initView, which displays order_number.
		initData();
		initView();
	}

	private void initData() {
		bundle = getIntent().getExtras();
		// Without extras, order_number and goodId stay null, and setText(null) leaves the label
		// empty.
		if (bundle != null) {
			order_number = bundle.getString("order_number");
			goodId = bundle.getString("goodid");
		}

	}

	private void initView() {
		try {
			driverGoodid.setText(order_number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.driver_order_suc_ll:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The goods id read from the "goodid" extra is passed on under the key "good_id";
			// finish() afterwards means pressing back on the details screen does not return here.
			bundle.putString("good_id", goodId);
			bundle.putString("ordertype", "1");
			intent.putExtras(bundle);
			intent.setClass(this, DriverOrderDetalisActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}


}
