/*
 * Collects a sale price and fourteen coal quality figures typed into text fields. When the OK
 * button is tapped, it writes each value as a string into the private "normdate" preferences file,
 * shows a toast and closes. All views come from xUtils annotations, so the fields only hold views
 * after ViewUtils.inject has run in onCreate.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.entity.ShipperNormInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 煤炭指标页面，保存输入的各项指标
 */
@ContentView(R.layout.norm)
public class NormActivity extends Activity{
	@ViewInject(R.id.text_title)
	private TextView title;
	@ViewInject(R.id.button_backward)
	private RelativeLayout backbtn;
	@ViewInject(R.id.bt)
	private Button bt;
	
	
	//发货人指标信息
	private ArrayList<String> normList;
	private ShipperNormInfo normInfo;
	//按钮
	@ViewInject(R.id.norm_btn_ok)
	private Button norm_ok;
	
	//挥发分
	@ViewInject(R.id.volatilization)
	private EditText volatilization_edit;
	//财务价格
	@ViewInject(R.id.money_edit)
	private EditText money_edit;
	//全水分
	@ViewInject(R.id.moisture)
	private EditText moisture_edit;
	//固定碳
	@ViewInject(R.id.carbon)
	private EditText carbon_edit;
	//灰分
	@ViewInject(R.id.ash)
	private EditText ash_edit;
	//焦碳强度
	@ViewInject(R.id.coke)
	private EditText coke_edit;
	//结焦性
	@ViewInject(R.id.bond)
	private EditText bond_edit;
	//硫份
	@ViewInject(R.id.sulfur)
	private EditText sulfur_edit;
	//内含磷
	@ViewInject(R.id.internal)
	private EditText internal_edit;
	//熔融性
	@ViewInject(R.id.melting)
	private EditText melting_edit;
	//发热量
	@ViewInject(R.id.heat)
	private EditText heat_edit;
	//可磨性
	@ViewInject(R.id.hgi)
	private EditText hgi_edit;
	//CSN碱值
	@ViewInject(R.id.csn)
	private EditText csn_edit;
	//煤皮气孔率
	@ViewInject(R.id.cuticle)
	private EditText cuticle_edit;
	//吉氏流动度
	@ViewInject(R.id.gieseler)
	private EditText gieseler_edit;
	
	
	//价格
	private String money;
	//全水份
	private String moisture;
	//固定碳
	private String carbon;
	//灰分
	private String ash;
	//挥发份
	private String volatilization;
	//发热量
	private String heat;
	//熔融性
	private String melting;
	//内含磷
	private String internal;
	//硫份
	private String sulfur;
	//焦碳强度
	private String coke;
	//Hgi
	private String hgi;
	//CSN碱值
	private String csn;
	//煤皮气孔率
	private String cuticle;
	//吉氏流动度
	private String gieseler;
	//结焦性
	private String bond;

	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the @ContentView layout and fills every @ViewInject field; this must run before
		// title, bt or any EditText is used, or they are still null.
		ViewUtils.inject(this);
		title.setText("煤炭指标");
		bt.setVisibility(View.VISIBLE);
		
		
		
		norm_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Values are stored as raw text with no parsing or checks, so an empty field saves
				// an empty string and replaces whatever was stored earlier under that key. A
				// screen that reads these figures must use the same file name and keys.
				SharedPreferences sp = getSharedPreferences("normdate", Activity.MODE_PRIVATE);
				SharedPreferences.Editor se = sp.edit();
				se.putString("money", money_edit.getText().toString());
				se.putString("moisture", moisture_edit.getText().toString());
				se.putString("carbon", carbon_edit.getText().toString());
				se.putString("ash", ash_edit.getText().toString());
				se.putString("volatilization", volatilization_edit.getText().toString());
				se.putString("heat", heat_edit.getText().toString());
				se.putString("melting", melting_edit.getText().toString());
				se.putString("internal", internal_edit.getText().toString());
				se.putString("sulfur", sulfur_edit.getText().toString());
				se.putString("bond", bond_edit.getText().toString());
				se.putString("coke", coke_edit.getText().toString());
				se.putString("hgi", hgi_edit.getText().toString());
				se.putString("csn", csn_edit.getText().toString());
				se.putString("cuticle", cuticle_edit.getText().toString());
				se.putString("gieseler", gieseler_edit.getText().toString());
				// commit writes synchronously, so the values are on disk before finish() closes
				// the screen and a reader on the previous page can see them.
				se.commit();
				Toast.makeText(NormActivity.this, "煤炭指标已保存，并返回到上级页面", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		
		
	}
	
	
	/**
	 * Closes the screen without writing anything, so the stored figures keep their previous
	 * values.
	 */
	public void myclick(View v){
		finish();
	}
}
