/*
 * Collects a feedback type and text and sends them to the server on a background thread. onCreate
 * reads the user id and the stored goods id. The type row opens FeedBackContent, and its result
 * code sets freedbackType, which starts as "使用功能". The submit row checks for non-empty text and a
 * network connection, then submit posts through DriverFreedbackImpl and hands the outcome to the
 * handler through the static coding and msg fields. The handler runs on the main thread and, on
 * code 200, opens UserFeedBackSuccess and closes this screen.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.entity.impl.DriverFreedbackImpl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.NetUtil;

import org.json.JSONException;

/**
 * 提*操作意见页面
 * 
 */
@ContentView(R.layout.user_feedback_all)
public class UseFeedback extends Activity implements View.OnClickListener {
	/**
	 * 用户id
	 */
	private int userId;
	/**
	 * 货物id
	 */
	private String goodId;
	/**
	 * 状态编码
	 */
	private static int coding;
	/**
	 * 状态信息
	 */
	private static String msg;
	/**
	 * 提*操作选择类型
	 */
	@ViewInject(R.id.user_feedback_type_rl)
	private RelativeLayout feedbackTypeRl = null;
	/**
	 * 选择的类型显示
	 */
	@ViewInject(R.id.user_feedback_type_tv)
	private TextView feedbackTypeTv = null;
	/**
	 * 反馈
	 */
	@ViewInject(R.id.driver_feedback_context_et)
	private EditText feedBackContent = null;
	/**
	 * 提交
	 */
	@ViewInject(R.id.user_feedback_submit_rl)
	private RelativeLayout feedBackSubmit = null;
	@ViewInject(R.id.text_title)
	private TextView textTitle = null;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 操作类型
	 */
	private String freedbackType = "使用功能";
	/**

	 * 提交内容
	 */
	private static String freedbackcontent;
	@ViewInject(R.id.button_backward)
	private RelativeLayout backbtn;
	@ViewInject(R.id.bt)
	private Button bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		GetDataFromApp();
		initView();
		setLisenter();
		bt.setVisibility(View.VISIBLE);
	}

	private void setLisenter() {
		feedbackTypeRl.setOnClickListener(this);
		feedBackSubmit.setOnClickListener(this);
		feedbackTypeRl.setOnClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void GetDataFromApp() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"driver_order_data", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			// 用户id取自登录保存的用户；GOODID 未保存时为 ""
			userId = new SharedData(context).getUserData().getUserid();
			goodId = sharedPreferences.getString("GOODID", "");
		}
		// Shows "userId:goodId", for example "12:" when no GOODID has been saved.
		Toast.makeText(context, userId+":"+goodId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		try {
			textTitle.setText("意见反馈");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交数据
	 * 
	 * @param context
	 * @param userid
	 * @param title
	 * @param FreedBack
	 * @param what
	 */
	public void submit(final Context context, final int userid,
			final String title, final String FreedBack, final int what) {

		new Thread() {
			public void run() {
				try {
					// The text (FreedBack) is passed before the type (title) in this call. On a
					// JSONException, msg keeps its earlier value, yet coding is still read and the
					// message still sent, so the handler acts on whatever code DriverFreedbackImpl
					// reports.
					msg = DriverFreedbackImpl.DriverFreedback(context, userid, FreedBack, title);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				coding = DriverFreedbackImpl.returnCoding();
				// what is 0 when called from onClick, which is the only value the handler acts on.
				handler.sendEmptyMessage(what);
			};
		}.start();

	}

	/**
	 * 回调
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only codes 200 and 101 to 103 are handled. Any other code shows nothing and
				// leaves the screen open for another try.
				switch (coding) {
				case 200:
					// UseFeedback.msg is written in full because the parameter msg, the Message,
					// hides the static field.
					Toast.makeText(context, coding+":"+UseFeedback.msg, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(context, UserFeedBackSuccess.class);
					startActivity(intent);
					// Finishing after starting the success screen removes this form from the back
					// stack.
					UseFeedback.this.finish();
					break;
				case 101:
				case 102:
				case 103:
				Toast.makeText(context,coding+":"+ UseFeedback.msg,
						Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_feedback_type_rl:
			Intent intent = new Intent(this, FeedBackContent.class);
			// Request code 1 is not checked in onActivityResult; only the result code chooses the
			// type.
			startActivityForResult(intent, 1);
			break;
		case R.id.user_feedback_submit_rl:
			freedbackcontent = feedBackContent.getText().toString();
			// Only an empty field is rejected; whitespace such as " " has length 1 and is sent.
			if (freedbackcontent!=null && freedbackcontent.length() > 0) {
				if (NetUtil.checkNet(context)) {
					submit(context, userId, freedbackType, freedbackcontent, 0);
				} else {
					Toast.makeText(this, "没有网络连接", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, "反馈内容不能为空", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 后退按钮
	 * 
	 * @param v
	 */
	public void myclick(View v) {
		// Ends the activity without setting a result, so a caller waiting for one gets
		// RESULT_CANCELED.
		finish();
	}

	/**
	 * 选择操作类型后
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes RESULT_FIRST_USER + 0 to 3 map to the four types. A cancelled picker
		// (Activity.RESULT_CANCELED) keeps the type chosen before.
		switch (resultCode - RESULT_FIRST_USER) {
		case 0:
			feedbackTypeTv.setText("使用功能");
			freedbackType = "使用功能";
			break;
		case 1:
			feedbackTypeTv.setText("页面意见");
			freedbackType = "页面意见";
			break;
		case 2:
			feedbackTypeTv.setText("新需求");
			freedbackType = "新需求";
			break;
		case 3:
			feedbackTypeTv.setText("操作意见");
			freedbackType = "操作意见";
			break;

		default:
			break;
		}
	}
}
