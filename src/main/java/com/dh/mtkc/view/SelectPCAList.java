package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.adapter.addressSelectAdapter;
import com.dh.mtkc.engine.impl.GetArea;
import com.dh.mtkc.entity.AreaBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *省市区选择器
 */
@ContentView(R.layout.selectpcalist)
public class SelectPCAList extends Activity implements View.OnClickListener {
	// 返回
	@ViewInject(R.id.back_all_rl)
	private RelativeLayout back;

	// 选择省，市区显示
	@ViewInject(R.id.driver_area_tv)
	private TextView area_tv;
	// 选择省，显示
	@ViewInject(R.id.driver_province_tv)
	private TextView province_tv;
	// 选择市，显示
	@ViewInject(R.id.driver_city_tv)
	private TextView city_tv;
	// 提示选择省还是市
	@ViewInject(R.id.driver_area_plese)
	private TextView driver_area_plese;
	// 地区列表
	@ViewInject(R.id.address_list)
	private static ListView address_list;
	// 地区适配器
	private static addressSelectAdapter addressSelectAdapter;
	// 上下文
	private static Context context;
	// 省市区
	private String provincecity;
	// 省市区标题
	@ViewInject(R.id.title_content_tv)
	private TextView titleContent;
	// 地区列表
	private List<AreaBean> AreasInfo;
	// 状态编码
	private static int coding;
	// 状态信息
	private static String msg;
	// 判断选择类型是省还是市，0是省，市是1
	private static String selectType = "0";
	// 区域id
	private static String ADDRESS = null;
	// 省
	private String Province;
	// 市区
	private String City;
	// 类型
	private String TYPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run first: it sets the layout from @ContentView and fills every
		// @ViewInject field used below.
		ViewUtils.inject(this);
		// Stored statically because the loader thread and the static handler read it.
		context = this;
		// 初始化界面
		initView();
		// 设置监听器
		setOnlisenter();
		// 初始化地区数据
		initAddressDataImpl("0", 0);
		driver_area_plese.setText("省:");
		selectedAddress();
	}

	/**
	 * 选择省市区
	 */
	private void selectedAddress() {
		address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
				TextView itemView=(TextView) view.findViewById(R.id.pca_item);
				// The row comes from the list that is shown, whatever a load under way has fetched.
				AreaBean area = (AreaBean) parent.getItemAtPosition(position);
					// selectType is changed only when the handler shows a new list, so a tap made
					// before the city list arrives is still treated as a province tap.
					if (selectType.equals("0")) {
						province_tv.setVisibility(View.VISIBLE);
						province_tv.setText("省:"
								+ area.getName());
						Province = area.getName();
						// The city load starts even for the four municipalities below; for those
						// the screen finishes at once and returns only the province name.
						initAddressDataImpl(area.getAreaid(), 1);
						// 直辖市直接返回，不再选择市
						if (Province.equals("北京市") || Province.equals("天津市")
								|| Province.equals("上海市") || Province.equals("重庆市")) {
							Intent it = new Intent();
							Bundle bl = new Bundle();
							bl.putString("ADDRESS", Province);
							bl.putString("ADDRESSTYPE", TYPE);
							it.putExtras(bl);
							// The result code is always 0; callers tell a pick from a back press
							// by ADDRESS and ADDRESSTYPE.
							SelectPCAList.this.setResult(0, it);
							SelectPCAList.this.finish();
						} else {
							driver_area_plese.setText("市:");
						}
					} else if (selectType.equals("1")) {
						city_tv.setVisibility(View.VISIBLE);
						city_tv
								.setText("市:" + area.getName());
						// Province and city names are joined with no separator, so province "A"
						// with city "B" returns "AB".
						City = Province + area.getName();

						Intent it = new Intent();
						Bundle bl = new Bundle();
						bl.putString("ADDRESS", City);
						bl.putString("ADDRESSTYPE", TYPE);
						it.putExtras(bl);
						SelectPCAList.this.setResult(0, it);
						SelectPCAList.this.finish();
					} 
			}
		});
	}

	/**
	 * 获取地区信息
	 */
	private void initAddressDataImpl(final String areaId, final int type) {
		new Thread() {
			public void run() {
				try {
					// The click listener reads rows from the adapter that is shown, not from
					// AreasInfo, which changes here before the new list is shown.
					AreasInfo = GetArea.GetAreaData(areaId);
					addressSelectAdapter = new addressSelectAdapter(context,
							AreasInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					// No list came; the shown one and selectType stay.
					return;
				}
				addressSelectAdapter.notifyDataSetChanged();
				coding = GetArea.returnCoding();
				msg = GetArea.returnMsg();
				// The message's what equals type; the handler treats 0, 1 and 2 alike, takes it
				// as selectType when it shows the list, and ignores any other value.
				handler.sendEmptyMessage(type);
			}
		}.start();
	}

	/**
	 * 判断获取市区还是省数据的handler
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 选择省市区，使用
			case 1:// 省市区使用
			case 2:// 市区使用
				// Only code 200 shows the new list; any other code leaves the old list and shows
				// "code:message".
				switch (coding) {
				case 200:
					address_list.setAdapter(addressSelectAdapter);
					selectType = msg.what + "";
					break;
				default:
					// Qualified because the handler parameter msg hides the static field.
					Toast.makeText(context, new StringBuilder(coding + "")
							.append(":").append(SelectPCAList.msg).toString(), Toast.LENGTH_SHORT)
							.show();
					break;
				}
				break;
			}
		};
	};

	/**
	 * 设置监听器
	 */
	private void setOnlisenter() {
		back.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		try {
			titleContent.setText("请选择");
			back.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AreasInfo = new ArrayList<AreaBean>();
		Bundle bl = getIntent().getExtras();
		// Needs extras from the caller; getExtras() returning null would throw here.
		TYPE = bl.getString("ADDRESSTYPE");
		provincecity = bl.getString("provincecity");
		province_tv.setText(provincecity);
		province_tv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_all_rl:
			Intent it = new Intent();
			Bundle bl = new Bundle();
			bl.putString("ADDRESS", "");
			// Back always returns an empty ADDRESS with ADDRESSTYPE "2", ignoring the TYPE passed
			// in.
			bl.putString("ADDRESSTYPE", "2");
			it.putExtras(bl);
			SelectPCAList.this.setResult(0, it);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			Bundle bl = new Bundle();
			bl.putString("ADDRESS", "");
			bl.putString("ADDRESSTYPE", "2");
			it.putExtras(bl);
			SelectPCAList.this.setResult(0, it);
			this.finish();
			// The result is set and the screen finishes before false is returned.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
