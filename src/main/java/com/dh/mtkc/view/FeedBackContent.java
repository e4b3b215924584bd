/*
 * A single-choice picker with four rows. Tapping a row marks its icon as selected, clears the
 * other three and records the row's index, 0 to 3, in code. OK sends the choice back as the result
 * code and closes the screen. onCreate injects the layout and views with xUtils, wires the
 * listeners and widens the window to the display width.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dh.mtkc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 反馈内容
 * 
 */
@ContentView(R.layout.user_feedback_type)
public class FeedBackContent extends Activity implements View.OnClickListener {
	@ViewInject(R.id.feedback_function_rl)
	private RelativeLayout feedbackFunctionRl = null;
	@ViewInject(R.id.feedback_function_iv)
	private ImageView feedbackFunctionIv = null;
	@ViewInject(R.id.feedback_opinion_rl)
	private RelativeLayout feedbackOpinionRl = null;
	@ViewInject(R.id.feedback_opinion_iv)
	private ImageView feedbackOpinionIv = null;
	@ViewInject(R.id.feedback_request_rl)
	private RelativeLayout feedbackRequestRl = null;
	@ViewInject(R.id.feedback_request__iv)
	private ImageView feedbackRequestIv = null;
	@ViewInject(R.id.feedback_operation_rl)
	private RelativeLayout feedbackOperationRl = null;
	@ViewInject(R.id.feedback_operation_iv)
	private ImageView feedbackOperationIv = null;
	@ViewInject(R.id.feedback_ok_rl)
	private RelativeLayout feedbackOk = null;
	/**
	 * The default 1 selects "opinion", as the layout shows, so pressing OK without choosing returns
	 * 1.
	 */
	private int code = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setLisenter, because the annotated fields stay null until injection
		// fills them.
		ViewUtils.inject(this);
		setLisenter();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window takes the display's full width; on a display 1080 pixels wide the window
		// becomes 1080 pixels wide. The height is not changed.
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);
	}

	/**
	 * 设置監聽
	 */
	private void setLisenter() {
		feedbackFunctionRl.setOnClickListener(this);
		feedbackOpinionRl.setOnClickListener(this);
		feedbackRequestRl.setOnClickListener(this);

		feedbackOperationRl.setOnClickListener(this);
		feedbackOk.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each row case sets all four icons, so exactly one shows as selected after any tap,
		// whatever was chosen before.
		switch (v.getId()) {
		case R.id.feedback_function_rl:
			feedbackFunctionIv.setImageResource(R.drawable.driver_single_select_sure);
			feedbackOpinionIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackRequestIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackOperationIv.setImageResource(R.drawable.driver_single_select_defalt);
			code = 0;
			break;
		case R.id.feedback_opinion_rl:
			feedbackFunctionIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackOpinionIv.setImageResource(R.drawable.driver_single_select_sure);
			feedbackRequestIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackOperationIv.setImageResource(R.drawable.driver_single_select_defalt);
			code = 1;
			break;
		case R.id.feedback_request_rl:
			feedbackFunctionIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackOpinionIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackRequestIv.setImageResource(R.drawable.driver_single_select_sure);
			feedbackOperationIv.setImageResource(R.drawable.driver_single_select_defalt);
			code = 2;
			break;
		case R.id.feedback_operation_rl:
			feedbackFunctionIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackOpinionIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackRequestIv.setImageResource(R.drawable.driver_single_select_defalt);
			feedbackOperationIv.setImageResource(R.drawable.driver_single_select_sure);
			code = 3;
			break;
		case R.id.feedback_ok_rl:
			// The choice goes back as the result code, counted from RESULT_FIRST_USER so that no
			// choice equals Activity.RESULT_CANCELED, which the caller gets when the user leaves with
			// Back.
			setResult(RESULT_FIRST_USER + code);
			// Finishing delivers the result code set above to the caller. For example, the request
			// row gives code 2, so the result is 1 + 2 = 3.
			finish();
			break;
		}
	}
}
