/*
 * Shows a half-height window at the bottom of the screen for choosing a departure place and an
 * arrival place. Each row opens SelectPCAList for a result, tagged with ADDRESSTYPE "0" or "1".
 * The returned ADDRESS fills the matching label and field. Confirm returns "origin:destination"
 * under ADDRESS. Cancel and the back key return an empty ADDRESS, and all three use result code 0.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.NetUtil;

@ContentView(R.layout.driver_select_pub)
public class SelectAddressActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.sure_rl)
	private RelativeLayout sure2Search;
	@ViewInject(R.id.ori_province_rl)
	private RelativeLayout oriAddress;
	@ViewInject(R.id.end_province_rl)
	private RelativeLayout endAddress;
	@ViewInject(R.id.negative_rl)
	private RelativeLayout negative2Search;// 取消
	@ViewInject(R.id.ori_province_tv)
	private TextView oriAddressTv;
	@ViewInject(R.id.end_province_tv)
	private TextView endAddressTv;
	/**
	 * Start empty, so confirming before anything is picked returns just ":".
	 */
	private String oriAddress2 = "";
	private String endAddress2 = "";
	private Context context;
	private String ADDRESS;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		//获取当前屏幕的大小
		Display display = getWindowManager().getDefaultDisplay();
		//获得对话框当前的参数值
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		//宽高可设置具体大小
		lp.width = display.getWidth();
		// Half the screen height with bottom gravity makes the window sit over the lower part of
		// the caller.
		lp.height = display.getHeight()/2;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		initView();
		setOnLisener();
		
	}
	private void setOnLisener() {
		oriAddress.setOnClickListener(this);	
		endAddress.setOnClickListener(this);
		sure2Search.setOnClickListener(this);	
		negative2Search.setOnClickListener(this);
	}

	private void initView() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ori_province_rl:// 发货地
			// Without a network the picker does not open. Both rows use request code 0, so the
			// result is told apart by the ADDRESSTYPE the picker sends back.
			if (NetUtil.checkNet(context)) {
			Intent getDateint1 = new Intent(context, SelectPCAList.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("ADDRESSTYPE", "0");
			getDateint1.putExtras(bundle1);
			((Activity) context).startActivityForResult(getDateint1, 0);	
			}
			else {
				Toast.makeText(context, "没有网络连接", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.end_province_rl:// 到货地
			if (NetUtil.checkNet(context)) {
			Intent getDateint1 = new Intent(context, SelectPCAList.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("ADDRESSTYPE", "1");
			getDateint1.putExtras(bundle1);
			((Activity) context).startActivityForResult(getDateint1, 0);
			}
			else {
				Toast.makeText(context, "没有网络连接", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.sure_rl:// 确认
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			// Example: origin "A" and destination "B" give "A:B"; if only the origin is picked,
			// the result is "A:".
			bundle.putString("ADDRESS", oriAddress2+":"+endAddress2);
			data.putExtras(bundle);
			// Confirm and cancel share result code 0, so the caller tells them apart only by
			// whether ADDRESS is empty.
			setResult(0, data);
			finish();
			break;
		case R.id.negative_rl:// 取消
			Intent data1 = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putString("ADDRESS", "");
			data1.putExtras(bundle1);
			setResult(0, data1);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored; any returned intent is read, and its ADDRESSTYPE decides
		// which label and field are updated.
		if (data!=null) {
				Bundle bundle = data.getExtras();
				String TYPE = bundle.getString("ADDRESSTYPE");
				ADDRESS  = bundle.getString("ADDRESS");
				if (TYPE.equals("0")) {
					oriAddressTv.setText(ADDRESS);
					oriAddress2 = ADDRESS;
				} else if (TYPE.equals("1")) {
					endAddressTv.setText(ADDRESS);
					endAddress2 = ADDRESS;
				}
					else {
					// Back in the picker (ADDRESSTYPE "2") keeps the places the labels show.
					oriAddress2 = oriAddressTv.getText().toString();
					endAddress2 = endAddressTv.getText().toString();
				}
				
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for any back key event and sets the same empty result as cancel before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent data1 = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putString("ADDRESS", "");
			data1.putExtras(bundle1);
			setResult(0, data1);
			finish();
			return false;
		}
			return super.onKeyDown(keyCode, event);
		
	}
	
}
