/*
 * Screen with a reason field and two buttons. Either button shows the typed reason in a toast and
 * closes the screen. The layout comes from the ContentView annotation, which ViewUtils.inject
 * applies along with the field injections, so onCreate never calls setContentView.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_unsubscrible)
public class UserUnsubscrible extends Activity implements View.OnClickListener{

	@ViewInject(R.id.text_title)
	private TextView driver_title = null;
	@ViewInject(R.id.driver_unsubscrible_reason_et)
	private EditText unsubscribleReason = null;	
	@ViewInject(R.id.driver_unsubscrible_default_rl)
	private RelativeLayout unsubscribleDefault = null;	
	@ViewInject(R.id.driver_unsubscrible_sure_rl)
	private RelativeLayout unsubscribleSure = null;
	
	private String ReasonContent;
	private Context context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: initView and setLisenter use the injected views, and they are only
		// assigned here.
		ViewUtils.inject(this);
		context=this;
		initView();
		setLisenter();
	}	
	
    private void setLisenter() {    	
    	unsubscribleDefault.setOnClickListener(this);
    	unsubscribleSure.setOnClickListener(this);
	}

	/**
     * 初始化控件填充数据
     */
    private void initView() { 
        try {
        	driver_title.setText("退单");   
		} catch (Exception e) {
			e.printStackTrace();
		}		
        // ReasonContent is read once at startup, before the user can type anything; the click
        // handler reads the field again when a button is pressed.
        ReasonContent = unsubscribleReason.getText().toString();        
    }

	/**
	 * Both buttons act the same way: toast the current reason text and then finish.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.driver_unsubscrible_default_rl:
			Toast.makeText(context, "评论信息"+unsubscribleReason.getText(), Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.driver_unsubscrible_sure_rl:
			Toast.makeText(context, "评论信息"+unsubscribleReason.getText(), Toast.LENGTH_SHORT).show();
			finish();
			break;
		}		
	}
}
