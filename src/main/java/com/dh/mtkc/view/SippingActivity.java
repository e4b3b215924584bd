/*
 * Lets a shipper post a coal shipment: the screen fills its form from intent extras, an address
 * lookup of the passed coordinates and the signed-in user's stored data, then sends the form to a
 * server as name/value pairs. Every network call runs on a short-lived background thread. That
 * thread writes its result into a field and posts a message number to handler, which applies the
 * result to the views on the main thread. Message 5 loads the user's certification status, and
 * only status 1 lets the submit button run isDate and then sends. A successful post opens
 * DetailsActivity with the new goods id and closes this screen.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.dh.mtkc.R;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.ShipperGoodsSend;
import com.dh.mtkc.engine.impl.SippingTypeS;
import com.dh.mtkc.entity.City;
import com.dh.mtkc.entity.ProvinceCityBean;
import com.dh.mtkc.entity.ShipperNormInfo;
import com.dh.mtkc.entity.UserInfo;
import com.example.testprovince.model.ReturnDateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.NetUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 
 * 发货页面
 */
@ContentView(R.layout.sipping)
public class SippingActivity extends Activity{
	@ViewInject(R.id.sipping_FM_btn)
	private RelativeLayout sipping_FM_btn;// 粉煤
	@ViewInject(R.id.sipping_YM_btn)
	private RelativeLayout sipping_YM_btn;// 原煤
	@ViewInject(R.id.sip_KM_btn)
	private RelativeLayout sipping_KM_btn;// 块煤
	@ViewInject(R.id.type_Group)
	private RelativeLayout type_Group;
	@ViewInject(R.id.type_chile)
	private LinearLayout type_chile;
	@ViewInject(R.id.text_title)
	private TextView title;
	@ViewInject(R.id.button_backward)
	private RelativeLayout backbtn;
	@ViewInject(R.id.bt)
	private Button bt;
	@ViewInject(R.id.button_phone)
	private Button call;
	@ViewInject(R.id.ym)
	private ImageView ym;
	@ViewInject(R.id.fm)
	private ImageView fm;
	@ViewInject(R.id.km)
	private ImageView km;
	@ViewInject(R.id.siping_fl_list)
	private FrameLayout siping_fl_XL;
	@ViewInject(R.id.siping_fl_XL_text)
	private TextView siping_fl_XL_text;
	@ViewInject(R.id.siping_btn_ok)
	private Button siping_btn_ok;
	@ViewInject(R.id.Distance)
	private TextView Distance;
	/**
	 * Not read or written anywhere in this class; the distance text comes from city instead.
	 */
	private String Distances;
	@ViewInject(R.id.total_weight)
	private EditText total_weight;// 重量
	@ViewInject(R.id.transportation)
	private EditText transportation;
	@ViewInject(R.id.loading_charge)
	private EditText loading_charge;
	@ViewInject(R.id.unloading_charge)
	private EditText unloading_charge;
	@ViewInject(R.id.start_ProvinceCityArea)
	private TextView start_ProvinceCityArea;
	@ViewInject(R.id.start_id)
	private EditText start_id;
	@ViewInject(R.id.end_ProvinceCityArea)
	private TextView end_ProvinceCityArea;
	@ViewInject(R.id.end_id)
	private EditText end_id;
	@ViewInject(R.id.carnums)
	private EditText carnum;//车辆数
	private String carnums;//车辆数
	@ViewInject(R.id.consigneer_call)
	private EditText consigneer_call;//收货电话
	private String goodsmobile;//收货电话
	@ViewInject(R.id.baotime)
	private TextView baotime;//保留时间
	/**
	 * Hours the posting is kept, sent as "baotime"; it holds only the digits of the chosen dialog
	 * item, and is "24" until the user picks another.
	 */
	private String baotimes = "24";

	
//	发货信息
	private String start_id_date;
	private String editText_end_id;
	private String start_id_dateq;
	private String editText_end_idq;
	/**
	 * The fields from here to type are copied from the form by isDate just before sends reads
	 * them.
	 */
	private String total_weights;
	private String transportation_price;
	private String loading_charge_price;
	private String unloading_charge_price;
	private String type;
	private String money;
	private String nextid;
	private ShipperNormInfo normInfo;

	private ReturnDateUtils returnDateUtils_start;
	private ReturnDateUtils returnDateUtils_end;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * 0 selects raw coal, 1 powdered coal and 2 lump coal. The click handler only ever assigns
	 * these three values, and isDate maps each one to the type string.
	 */
	int selectedTypeIndex = 0;
	/**
	 * 0 while the sub-type list is hidden and 1 while it is shown; each click on type_Group flips
	 * it.
	 */
	int typeGroupExpanded = 0;
	/**
	 * Response code of the last post, written by the send thread and read by message 0; it stays 0
	 * until the first post returns.
	 */
	int code = 0;

	private UserInfo user;
	private int status = -1;//-1尚未取得，0未申请认证，1认证审核通过，2认证审核中，3认证未通过
	private int userid ;
	private String Provincetext;// 省
	private String Citytext;// 市

	/**
	 * Taken from the intent extras in onCreate; the location listener overwrites it with each fix.
	 */
	private double log;// 经度
	private double lat;// 纬度
	private String adress;// 地址
	private String callnum;
	String goods_id;
	/**
	 * The only uses of the GeoPoint type are in getGeoPointBystr and getDistance, which return
	 * values rather than storing them here.
	 */
	private GeoPoint start;
	private GeoPoint end;

	private SharedPreferences sp;

	
	LocationClient mLocClient;

	private String ca;
	private String meW;
	private String Dstart;
	private String Dend;
	private String Dtype;
	private String Dresidue;
	private String result;
//	水分
	private String moisture;
//	碳
	private String carbon;
// 灰分
	private String ash;
// 挥发份
	private String volatilization;
// 热
	private String heat;
	private String melting;
// 内水
	private String internal;
// 硫
	private String sulfur;
	private String bond;
	private String coke;
	private String hgi;
	private String csn;
	private String cuticle;
	private String gieseler;

	/**
	 * Callback for location fixes. Each fix overwrites log, lat and meW and puts the fix's address
	 * text into the origin detail field, replacing whatever was typed there.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		// 定位请求回调函数
		public void onReceiveLocation(BDLocation location) {
			// 获取经纬度
			log = location.getLongitude();
			lat = location.getLatitude();
			String weizhi = location.getCity();
			System.out.println(weizhi + "============我的城市位置");
			// 获取地址
			meW = location.getAddrStr();
			System.out.println(meW + "------------------str");
			start_id.setText(meW);

			// ca keeps the street name; locData is a map-overlay value built from the same fix,
			// with the direction fixed at 0.
			ca = location.getStreet();
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(0)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		sp = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		// The stored user gives userid, which the later profile and post calls depend on, and the
		// mobile number used as the default consignee phone.
		SharedData shd = new SharedData(this);
		user = new UserInfo();
		user = shd.getUserData();
		userid = user.getUserid();
		
		callnum = user.getMobile();
		consigneer_call.setText(callnum);
		
		// Starts the type-list fetch early so the lump-coal dialog has items; until message 3
		// arrives, name is still empty.
		getTypes();
		// A missing extra gives 0.0 for either coordinate, and both lookups below then run on 0.0.
		log = getIntent().getDoubleExtra("log", 0.0);
		lat = getIntent().getDoubleExtra("lat", 0.0);

		// The two lookups run in parallel and either message may arrive first. Message 1 sets the
		// origin detail text, and message 4 sets the province/city label.
		new Thread() {
			public void run() {
				adress = GetJsonData.getAdress(log, lat);
				handler.sendEmptyMessage(1);
			}
		}.start();
//		获得省市
		new Thread() {
			public void run() {
				pcb = GetJsonData.getPaCity(log, lat);
				handler.sendEmptyMessage(4);
			}
		}.start();
		System.out.println(log + "");
		System.out.println(lat + "");
		// getDeDate runs after the threads start, but its text for start_id is still replaced
		// later. Message 1 can only be handled once onCreate has returned, so the looked-up
		// address wins.
		initTool();
		getDeDate();
		// 获取焦点
		end_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//发货地
				start_id_date = start_id.getText().toString();
				// 目的地
				editText_end_id = end_id.getText().toString();
				//发货地
				start_id_dateq = start_ProvinceCityArea.getText()+ start_id.getText().toString();
				// 目的地
				editText_end_idq = end_ProvinceCityArea.getText()+ end_id.getText().toString();

				if (!hasFocus) {// 失去焦点时计算距离

					new Thread() {
						public void run() {
							city = GetJsonData.getAdressOne(start_id_dateq,
									editText_end_idq);
							System.out.println(city.getDistan()
									+ "距离——————————————————————————————");
							handler.sendEmptyMessage(2);
						}

					}.start();

				}
			}
		});
		// Runs last in onCreate; until message 5 copies the fetched status, status stays -1 and
		// the submit button does nothing.
		getuserinfo();

	}
	
	/**
	 * Replaces user with the server copy for userid; message 5 then reads its status on the main
	 * thread.
	 */
	private void getuserinfo(){
		new Thread(){
			
			public void run(){
				
				user =GetJsonData.getUserinfo(userid);
				handler.sendEmptyMessage(5);
			}
			
		}.start();
	}

//	接收详情页面的数据
	public void getDeDate() {
		Intent intent = getIntent();
		Dstart = intent.getStringExtra("details_start");
		Dend = intent.getStringExtra("details_end");
		Dtype = intent.getStringExtra("details_type");
		Dresidue = intent.getStringExtra("details_residue");
		start_id.setText(Dstart);
		end_id.setText(Dend);
		// isDate always overwrites type, because selectedTypeIndex is only ever 0, 1 or 2. The
		// value set here therefore never reaches the server.
		type = Dtype;
		total_weight.setText(Dresidue);

	}

	/**
	 * Registers the shared onclick listener on the type controls, both address labels, the
	 * keep-time label and the submit button.
	 */
	public void initTool() {
		title.setText("发货");
		bt.setVisibility(View.VISIBLE);
		call.setVisibility(View.VISIBLE);
		
		
		type_Group.setOnClickListener(onclick);
		sipping_FM_btn.setOnClickListener(onclick);
		sipping_YM_btn.setOnClickListener(onclick);
		sipping_KM_btn.setOnClickListener(onclick);
		siping_fl_XL.setOnClickListener(onclick);
		
		start_ProvinceCityArea.setOnClickListener(onclick);
		end_ProvinceCityArea.setOnClickListener(onclick);
		baotime.setOnClickListener(onclick);
		siping_btn_ok.setOnClickListener(onclick);
	}

	/**
	 * Snapshots the form into the fields that sends reads, so it must run on the main thread
	 * before sends starts its thread.
	 */
	public void isDate() {
		//发货地
		start_id_dateq = start_ProvinceCityArea.getText()+ start_id.getText().toString();
		// 目的地
		editText_end_idq = end_ProvinceCityArea.getText()+ end_id.getText().toString();

		total_weights = total_weight.getText().toString();
		 
		transportation_price = transportation.getText().toString();
		 
		loading_charge_price = loading_charge.getText().toString();
		
		unloading_charge_price = unloading_charge.getText().toString();
		
		carnums = carnum.getText().toString();
		goodsmobile = consigneer_call.getText().toString();
		// Example: with index 2 the type is the text of the lump-coal label, which the dialog sets
		// to name[which]. If nothing was picked, the label's layout text is sent instead.
		switch (selectedTypeIndex) {
		case 0:
			// 原煤
			type = "原煤";
			break;
		case 1:
			// 粉煤
			type = "粉煤";
			break;
		case 2:
			// 块煤
			type = siping_fl_XL_text.getText().toString();
			break;
		default:
			break;
		}
		goodsmobile = consigneer_call.getText().toString();
		
		// 煤炭指标：NormActivity 保存在 normdate 中
		SharedPreferences norm = getSharedPreferences("normdate", Activity.MODE_PRIVATE);
		// A missing key returns the null default, which is then sent as the parameter value.
		moisture = norm.getString("moisture", null);
		carbon = norm.getString("carbon", null);
		ash = norm.getString("ash", null);
		volatilization = norm.getString("volatilization", null);
		heat = norm.getString("heat", null);
		melting = norm.getString("melting", null);
		internal = norm.getString("internal", null);
		sulfur = norm.getString("sulfur", null);
		bond = norm.getString("bond", null);
		coke = norm.getString("coke", null);
		hgi = norm.getString("hgi", null);
		csn = norm.getString("csn", null);
		cuticle = norm.getString("cuticle", null);
		gieseler = norm.getString("gieseler", null);
	}

	/**
	 * Builds 33 name/value pairs from the fields isDate filled, plus city and rs, and posts them
	 * on a new thread. The response code and returned id are saved, then message 0 reports the
	 * result.
	 */
	private void sends() {
		new Thread() {
			
			
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				
				BasicNameValuePair userids = new BasicNameValuePair("userid",userid + "");
				BasicNameValuePair ori = new BasicNameValuePair("origin_address",
						"" + start_id_dateq);
				BasicNameValuePair endd = new BasicNameValuePair("end_address",
						editText_end_idq);
				// city holds the last distance lookup. Before end_id has lost focus once, it is
				// the City made by its no-arg constructor, so kms and the four coordinate values
				// come from that object.
				BasicNameValuePair kms = new BasicNameValuePair("kms",
						city.getDistan());
				BasicNameValuePair prices = new BasicNameValuePair("price",
						transportation_price);
				BasicNameValuePair loadfrees = new BasicNameValuePair(
						"load_free", loading_charge_price);
				BasicNameValuePair Unloadfrees = new BasicNameValuePair(
						"unload_free", unloading_charge_price);
				BasicNameValuePair types = new BasicNameValuePair("type",
						type);
				// The entered total weight goes out under the key "money", and the vehicle count
				// further down goes out under "weight".
				BasicNameValuePair moneysi = new BasicNameValuePair("money",
						total_weights);
				 BasicNameValuePair moisturesi = new BasicNameValuePair("moisture",
				 moisture);
				 BasicNameValuePair carbonsi = new BasicNameValuePair("carbon",
				 carbon);
				 BasicNameValuePair ashsi = new BasicNameValuePair("ash", ash);
				 BasicNameValuePair volatilizationsi = new BasicNameValuePair("volatilization",
				 volatilization);
				 BasicNameValuePair healsi = new BasicNameValuePair("heat", heat);
				 BasicNameValuePair meltingsi = new BasicNameValuePair("melting",
				 melting);
				 BasicNameValuePair internalsi = new BasicNameValuePair("internal",
				 internal);
				 BasicNameValuePair sulfursi= new BasicNameValuePair("sulfur", sulfur);
				 BasicNameValuePair bondsi = new BasicNameValuePair("bond", bond);
				 BasicNameValuePair cokesi = new BasicNameValuePair("coke", coke);
				 BasicNameValuePair hgisi = new BasicNameValuePair("hgi", hgi);
				 BasicNameValuePair csnsi = new BasicNameValuePair("csn", csn);
				 BasicNameValuePair cuticlesi = new BasicNameValuePair("cuticle",
						 cuticle);
				 BasicNameValuePair gieselerr = new BasicNameValuePair("gieseler",
						 gieseler);

				 BasicNameValuePair originlog	= new BasicNameValuePair("originlog",
						 city.getOrigin_lng());
				 BasicNameValuePair originlat	= new BasicNameValuePair("originlat",
						 city.getOrigin_lat());
				 BasicNameValuePair endlog	= new BasicNameValuePair("endlog",
						 city.getDestination_lng());
				 BasicNameValuePair endlat	= new BasicNameValuePair("endlat",
						 city.getDestination_lat());
				 BasicNameValuePair origin	= new BasicNameValuePair("origin",
						 ""+start_ProvinceCityArea.getText().toString());
				 BasicNameValuePair end	= new BasicNameValuePair("end",
						 ""+end_ProvinceCityArea.getText().toString());

				BasicNameValuePair goodsmobiles	= new BasicNameValuePair("goodsmobile",
						 goodsmobile);
				
				BasicNameValuePair weight	= new BasicNameValuePair("weight",
						 carnums);
				// rs is a fixed comma-joined list of all three vehicle types.
				BasicNameValuePair car_type	= new BasicNameValuePair("car_type",
						 rs);
				
				BasicNameValuePair baotimes1	= new BasicNameValuePair("baotime",
						 baotimes);
				
				params.add(originlog);
				params.add(originlat);
				params.add(endlog);
				params.add(endlat);
				params.add(origin);
				params.add(end);
				params.add(userids);
				params.add(ori);
				params.add(endd);
				params.add(kms);
				params.add(prices);
				params.add(loadfrees);
				params.add(Unloadfrees);
				params.add(types);
				params.add(moneysi);
				params.add(moisturesi);
				params.add(carbonsi);
				params.add(ashsi);
				params.add(volatilizationsi);
				params.add(healsi);
				params.add(meltingsi);
				params.add(internalsi);
				params.add(sulfursi);
				params.add(bondsi);
				params.add(cokesi);
				params.add(hgisi);
				params.add(csnsi);
				params.add(cuticlesi);
				params.add(gieselerr);
				params.add(goodsmobiles);
				params.add(weight);
				params.add(car_type);
				params.add(baotimes1);
				if (params.size() != 0) {

					code = ShipperGoodsSend.sendPost(
							"http://api.example/api/index.php/goods/add",
							params);
					// returnId is read right after sendPost on the same thread, so it belongs to
					// this post; message 0 then passes it on as goods_id.
					goods_id = ShipperGoodsSend.returnId();
				} else {

					Toast toast = Toast.makeText(SippingActivity.this,
							"请完善发货数据", Toast.LENGTH_SHORT);
					toast.show();

				}
				
				// Sent on every run, so message 0 is always handled even when code was not
				// updated.
				handler.sendEmptyMessage(0);
				
			}

		}.start();

	}
	/**
	 * Replaced by the list from getTypes. If parsing throws JSONException it keeps its previous
	 * value, which starts as an empty list.
	 */
	private List<String> na = new ArrayList<String>();
	public void getTypes() {
		// The helper is created on the main thread and used only inside the fetch thread.
		SippingTypeS sa = new SippingTypeS();
		new Thread() {
			public void run() {
				try {
					na = sa.GetTypeInfo(SippingActivity.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(na.size() + "===========nanannanannanananan");
				handler.sendEmptyMessage(3);
			}

		}.start();
	}

	private ArrayAdapter<String> adapter;
	
	private String[] name = {};

	ProvinceCityBean pcb = new ProvinceCityBean();

	private ArrayList<String> list;

	private ArrayList<String> lista;

	private String[] cartp = new String[] {
			"全挂车", "牵引车","单车", };
	private boolean[] flags = new boolean[] {
			true, true, true };
	
	/**
	 * Sent unchanged as car_type on every post.
	 */
	private String rs="全挂车,牵引车,单车";

	/**
	 * Built with no Looper argument while the activity is being constructed, so it runs on the
	 * main thread. Each case reads a field that a background thread wrote just before sending that
	 * number.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 200 is success; 101, 102 and 103 map to phone-format, incomplete-data and format
				// messages. Any other value, including the initial 0, shows the generic toast.
				if (code==200) {
					Toast toast = Toast.makeText(SippingActivity.this, "发货成功",
							Toast.LENGTH_LONG);
					toast.show();
					// After a successful post, navigation still needs a live connection. Without
					// one, this screen stays open with the post already made.
					if (NetUtil.checkNet(SippingActivity.this)) {
						//发货成功后跳转到详情页面
						Intent it = new Intent(SippingActivity.this,DetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("goods_id", goods_id);
						it.putExtras(bundle);
						System.out.println(goods_id+"++++++++++++goods_id+++++++++");
						startActivity(it);
						SippingActivity.this.finish();
					} else {
						Toast.makeText(SippingActivity.this, "请检出网络",
								Toast.LENGTH_SHORT).show();
					}
				} else if(code==101){
					Toast toast = Toast.makeText(SippingActivity.this, "手机号码格式错误",
							Toast.LENGTH_LONG);
					toast.show();
					
				}else if(code==103){
					Toast toast = Toast.makeText(SippingActivity.this, "格式错误",
							Toast.LENGTH_LONG);
					toast.show();
					
				}else if(code==102){
					Toast toast = Toast.makeText(SippingActivity.this, "数据不完整",
							Toast.LENGTH_LONG);
					toast.show();
					
				}else{
					Toast toast = Toast.makeText(SippingActivity.this, "code为0",
							Toast.LENGTH_LONG);
					toast.show();
				}
				break;
			case 1:
				start_id.setText(adress);
				break;
			case 2:
				Distance.setText(city.getDistan());
				break;
			case 3:
				int size = na.size();
				// Copies the fetched list into an array for AlertDialog.setItems. name is empty
				// until message 3 has been handled.
				name = new String[size];
				for (int i = 0; i < na.size(); i++) {
					name[i] = na.get(i);
				}

				System.out.println(na.size() + "list");
				System.out.println(name.length + "shuzu");
				break;
			case 4:

				// The province and city are joined with no separator, e.g. "山西省" + "太原市" gives
				// "山西省太原市"; this becomes the prefix of start_id_dateq.
				Provincetext = pcb.getProvince();
				Citytext = pcb.getCity();
				start_ProvinceCityArea.setText(Provincetext + Citytext);
				break;
				
			case 5:
				// Copies the status from the server copy of user. The status codes are listed at
				// the field's declaration.
				status = user.getStatus();
				
				break;
				
			default:
				break;
			}
		}
	};

	/**
	 * One listener serves every control registered in initTool; the branch is chosen by view id.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_ProvinceCityArea:
				if (NetUtil.checkNet(SippingActivity.this)) {
					Intent getDateint = new Intent(SippingActivity.this,SelectPCAList.class);
					Bundle bundle = new Bundle();
					bundle.putString("ADDRESSTYPE", "0");
					// Only the origin picker receives the current label; the destination picker
					// gets just ADDRESSTYPE "1".
					bundle.putString("provincecity",start_ProvinceCityArea.getText()+"");
					getDateint.putExtras(bundle);
					// Both pickers use request code 0, so onActivityResult tells them apart by the
					// ADDRESSTYPE value returned in the result.
					startActivityForResult(getDateint,0); 
				} else {
					Toast.makeText(SippingActivity.this, "请检出网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.end_ProvinceCityArea:
				if (NetUtil.checkNet(SippingActivity.this)) {
					Intent getDateint = new Intent(SippingActivity.this,SelectPCAList.class);
					Bundle bundle = new Bundle();
					bundle.putString("ADDRESSTYPE", "1");
					getDateint.putExtras(bundle);
					startActivityForResult(getDateint, 0);
				} else {
					Toast.makeText(SippingActivity.this, "请检出网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.baotime:
				final String[] timesnum = {"24小时","48小时","72小时"};
				new AlertDialog.Builder(SippingActivity.this)
				.setTitle("选择时间段")
				.setItems(timesnum,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast toast = Toast.makeText(
										SippingActivity.this,
										"您已经选择了: " + which + ":"
												+ timesnum[which],
										Toast.LENGTH_LONG);
								toast.show();
								baotime.setText("保留时间:"+timesnum[which]);
								// Drops the last two characters, the word for hours. For example
								// "48小时" has length 4, and substring(0, 2) gives "48".
								baotimes = timesnum[which].substring(0,timesnum[which].length()-2);
								dialog.dismiss();

							}
						}).show();
				
				break;
				
			case R.id.type_Group:
				// Toggles the sub-type panel; the flag is needed because visibility is not read
				// back from the view.
				if (typeGroupExpanded == 0) {
					type_chile.setVisibility(View.VISIBLE);
					typeGroupExpanded = 1;
				} else {
					type_chile.setVisibility(View.GONE);
					typeGroupExpanded = 0;
				}

				break;
			// Each type button highlights its own icon and resets the other two, so exactly one
			// looks selected.
			case R.id.sipping_YM_btn:
				selectedTypeIndex = 0;
				ym.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type_d));
				fm.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));
				km.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));

				Toast toast = Toast.makeText(SippingActivity.this, "已选原煤",
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case R.id.sipping_FM_btn:
				selectedTypeIndex = 1;
				fm.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type_d));
				ym.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));
				km.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));

				toast = Toast.makeText(SippingActivity.this, "已选粉煤",
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case R.id.sip_KM_btn:
				selectedTypeIndex = 2;
				km.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type_d));
				fm.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));
				ym.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));
				System.out.println(name.length+"shuzu222222222222");
				// Lists name as it is now. Before message 3 has been handled, the dialog has no
				// items.
				new AlertDialog.Builder(SippingActivity.this)
				.setTitle("选择类型")
				.setItems(name,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast toast = Toast.makeText(
										SippingActivity.this,
										"您已经选择了: " + which + ":"
												+ name[which],
										Toast.LENGTH_LONG);
								toast.show();
								siping_fl_XL_text.setText(name[which]);
								dialog.dismiss();

							}
						}).show();
				
				break;
			// Same as the lump-coal button but without the debug print, so both paths select index
			// 2 and set the label from the dialog.
			case R.id.siping_fl_list:
				selectedTypeIndex = 2;
				km.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type_d));
				fm.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));
				ym.setImageDrawable(getResources().getDrawable(
						R.drawable.back_type));
				new AlertDialog.Builder(SippingActivity.this)
				.setTitle("选择类型")
				.setItems(name,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast toast = Toast.makeText(
										SippingActivity.this,
										"您已经选择了: " + which + ":"
												+ name[which],
										Toast.LENGTH_LONG);
								toast.show();
								siping_fl_XL_text.setText(name[which]);
								dialog.dismiss();

							}
						}).show();
				break;
			case R.id.siping_btn_ok:
//				把数据提交至服务器
				
				if(status==1){
					if (NetUtil.checkNet(SippingActivity.this)) {
						isDate();
						sends();
						
					} else {
						Toast.makeText(SippingActivity.this, "网络异常，请检测网络",
								Toast.LENGTH_SHORT).show();

					}
					
				}else if(status==0){//status==0未申请
					
					Intent itn = new Intent(SippingActivity.this,UserCertificationComper.class);
					startActivity(itn);
					
					
				}else if(status==2){//status==2正在审核
					
					Toast.makeText(SippingActivity.this, "认证审核中，请审核通过后发货", Toast.LENGTH_SHORT).show();
					
				}else if(status==3){//status==3审核失败
					
					Toast.makeText(SippingActivity.this, "您的认证未通过，请重新认证", Toast.LENGTH_SHORT).show();
					Intent itn = new Intent(SippingActivity.this,UserCertificationComper.class);
					startActivity(itn);
					
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Replaced on each destination focus loss; read by message 2 and by sends.
	 */
	private City city = new City();
 
	/**
	 * The back key is always handled here and super is never called for it. With no network, the
	 * user stays on this screen; otherwise the shipper home tab opens with requestCode 0 and this
	 * activity closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(NetUtil.checkNet(SippingActivity.this)){
				Intent it = new Intent(SippingActivity.this,UserHomeTab_Shipper.class);
				//把requestCode放入到bundle中传给接收者
				Bundle bundle = new Bundle();
				bundle.putInt("requestCode", 0);
				it.putExtras(bundle);
				startActivity(it);
				finish();
			}else{
				Toast.makeText(SippingActivity.this, "请检出网络", Toast.LENGTH_SHORT).show();
			}
			
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
	

	
	
	/**
	 * Handles the back button, the phone button and the coal-index link. Its back case performs
	 * the same navigation as the back key.
	 */
	public void myclick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			if (NetUtil.checkNet(SippingActivity.this)) {
				Intent it = new Intent(SippingActivity.this,UserHomeTab_Shipper.class);
				//把requestCode放入到bundle中传给接收者
				Bundle bundle = new Bundle();
				bundle.putInt("requestCode", 0);
				it.putExtras(bundle);
				startActivity(it);
				finish();
			} else {
				Toast.makeText(SippingActivity.this, "请检出网络",
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.button_phone:
			// 手机客服
			if(NetUtil.checkNet(SippingActivity.this)){
				Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_CALL);
			    // ACTION_CALL dials the number directly, so the app needs the CALL_PHONE
			    // permission for this to start.
			    intent.setData(Uri.parse("tel:10086"));
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			    startActivity(intent);
			}else{
				Toast.makeText(SippingActivity.this, "请检出网络",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.zb_tv_sip:// 煤炭指标
			// NormActivity is where the "normdate" values read by isDate are entered.
			startActivity(new Intent(SippingActivity.this, NormActivity.class));
			break;

		default:
			break;
		}

	}

	/**
	 * 地址转坐标
	 * 
	 * */
	public GeoPoint getGeoPointBystr(String address) {
		// Returns null when address is null, when the geocoder finds nothing or when the lookup
		// throws IOException.
		GeoPoint gpGeoPoint = null;
		if (null != address) {
			Geocoder gc = new Geocoder(this, Locale.CHINA);
			List<Address> addressList = null;
			try {
				addressList = gc.getFromLocationName(address, 1);
				if (!addressList.isEmpty()) {
					Address address_temp = addressList.get(0);
					// Degrees are scaled to millionths and then truncated by the int cast. For
					// example, 39.9042 becomes 39904200.
					double Latitude = address_temp.getLatitude() * 1e6;
					double Longitude = address_temp.getLongitude() * 1e6;
					System.out.println("经度：" + Latitude);
					System.out.println("纬度：" + Longitude);

					gpGeoPoint = new GeoPoint((int) Latitude, (int) Longitude);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return gpGeoPoint;
	}

	/**
	 * 根据两个坐标点计算距离
	 */
	public float getDistance(GeoPoint gp1, GeoPoint gp2) {
		// Each E6 integer is divided by 1e6 to get degrees, then multiplied by π/180 to get
		// radians.
		double lat1 = gp1.getLatitudeE6() / 1E6 * (Math.PI / 180);
		double lat2 = gp2.getLatitudeE6() / 1E6 * (Math.PI / 180);
		double lng1 = gp1.getLongitudeE6() / 1E6 * (Math.PI / 180);
		double lng2 = gp2.getLongitudeE6() / 1E6 * (Math.PI / 180);

		// This is the spherical law of cosines. For two points on the equator 1° apart, a =
		// cos(1°), and acos(a) = 0.017453 rad, which times 6371 gives about 111.19 km.
		double a = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.cos(lng2 - lng1);
		// 乘地球半径求得两点间距离,单位 千米
		return (float) (Math.acos(a) * 6371);

	}
// 省市
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers return here with request code 0; the returned ADDRESSTYPE decides which
		// label to update.
		super.onActivityResult(requestCode, resultCode, data);

		// data is null when the picker closes without a result, and both labels then stay as they
		// were; so they do after its back key (ADDRESSTYPE "2").
		if (data != null) {
			Bundle bundle = data.getExtras(); 
			String TYPE = bundle.getString("ADDRESSTYPE");
			String ADDRESS = bundle.getString("ADDRESS");
			//发货地址
			if(TYPE.equals("0")){
				start_ProvinceCityArea.setText(ADDRESS);
			}else if(TYPE.equals("1")){
				end_ProvinceCityArea.setText(ADDRESS);
			}
			
			Toast.makeText(SippingActivity.this, "回调" + ADDRESS + ":类型" + TYPE,
					Toast.LENGTH_LONG).show();
		}

	}


}
