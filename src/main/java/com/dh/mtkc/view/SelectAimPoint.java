/*
 * Lets the user pick a city in two steps: provinces are listed first, a tap on one loads its
 * cities, and a tap on a city returns its name, id and coordinates to the caller. loadAreas
 * fetches on a worker thread, stores the status in coding and msgText, and posts the list with the
 * level as msg.what. The handler swaps in the new list and adapter only on status 200. pointtype
 * from the intent decides which result code is used.
 */
package com.dh.mtkc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

import net.NetUtil;

/**
 * 选择起点、终点城市：先选省，再选市
 */
@ContentView(R.layout.yuefei_select_city_layout)
public class SelectAimPoint extends Activity implements View.OnClickListener {
	@ViewInject(R.id.yuefei_select_city_back_iv)
	private ImageView back;
	@ViewInject(R.id.country_lvcountry)
	private ListView cityList;
	// 点的类型，"0"起点，"1"终点
	private String pointtype;
	// 当前列表，0是省，1是市
	private int level;
	/**
	 * Replaced together with the adapter, so a list position indexes it directly.
	 */
	private List<AreaBean> areas = new ArrayList<AreaBean>();
	// 状态编码、状态信息
	private int coding;
	private String msgText;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// On failure the old list, level and adapter stay, so the user remains on the previous
			// level.
			if (coding == 200) {
				areas = (List<AreaBean>) msg.obj;
				level = msg.what;
				cityList.setAdapter(new addressSelectAdapter(SelectAimPoint.this, areas));
			} else {
				Toast.makeText(SelectAimPoint.this, coding + ":" + msgText, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		pointtype = getIntent().getStringExtra("pointtype");
		back.setOnClickListener(this);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AreaBean area = areas.get(position);
				if (level == 0) {
					loadAreas(area.getAreaid(), 1);
				} else {
					Intent it = new Intent();
					it.putExtra("cityName", area.getName());
					it.putExtra("cityId", area.getAreaid());
					// Joined as lat|lng; for example, 37.87 and 112.55 give "37.87|112.55".
					it.putExtra("rotlon", area.getLat() + "|" + area.getLng());
					// Any pointtype other than "1" is treated as a start point.
					setResult("1".equals(pointtype) ? TestRoad.SELECT_END_CITY_TAG : TestRoad.SELECT_BEGIN_CITY_TAG, it);
					finish();
				}
			}
		});
		// "0" is the parent id used for the top, province level.
		loadAreas("0", 0);
	}

	// 获取省或市列表
	private void loadAreas(final String parentId, final int type) {
		if (!NetUtil.checkNet(this)) {
			Toast.makeText(this, "没有网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		new Thread() {
			public void run() {
				List<AreaBean> list = new ArrayList<AreaBean>();
				try {
					list = GetArea.GetAreaData(parentId);
					coding = GetArea.returnCoding();
					msgText = GetArea.returnMsg();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure maps to status 0, so the handler shows a toast instead of an
					// empty list.
					coding = 0;
					msgText = "获取地区失败";
				}
				handler.obtainMessage(type, list).sendToTarget();
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
