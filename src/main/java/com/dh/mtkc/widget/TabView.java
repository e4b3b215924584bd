/*
 * Three-button bottom tab bar that marks one button as selected and reports the choice. Clicks and
 * setCurrentTab both go through switchState. switchState ignores repeats, clears all three
 * selections, selects the matching button and passes that button's tag, as a string, to the
 * listener.
 */
package com.dh.mtkc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dh.mtkc.R;

/**
 * 货主底部标签栏（首页、订单、我的）
 */
public class TabView extends LinearLayout implements android.view.View.OnClickListener {
	/**
	 * -1 matches no tab, so the first setCurrentTab call, even for tab 0, always takes effect.
	 */
	private int mState = -1;
	private final RelativeLayout mStateButton1;
	private final RelativeLayout mStateButton2;
	private final RelativeLayout mStateButton3;
	private OnTabChangeListener mOnTabChangedListener;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_tab, this);
		mStateButton1 = (RelativeLayout) findViewById(R.id.button_state1_shipper);
		mStateButton2 = (RelativeLayout) findViewById(R.id.button_state2_shipper);
		mStateButton3 = (RelativeLayout) findViewById(R.id.button_state3_shipper);

		mStateButton1.setOnClickListener(this);
		mStateButton2.setOnClickListener(this);
		mStateButton3.setOnClickListener(this);
	}

	public void setOnTabChangeListener(OnTabChangeListener onTabChangedListener) {
		mOnTabChangedListener = onTabChangedListener;
	}

	public void setCurrentTab(int state) {
		switchState(state);
	}

	private void switchState(int state) {
		// Selecting the current tab again, by click or by code, does not call the listener again.
		if (mState != state) {
			mState = state;
			mStateButton1.setSelected(false);
			mStateButton2.setSelected(false);
			mStateButton3.setSelected(false);
			Object tag = null;
			switch (mState) {
			case 0:
				mStateButton1.setSelected(true);
				tag = mStateButton1.getTag();
				break;
			case 1:
				mStateButton2.setSelected(true);
				tag = mStateButton2.getTag();
				break;
			case 2:
				mStateButton3.setSelected(true);
				tag = mStateButton3.getTag();
				break;
			}
			if (mOnTabChangedListener != null) {
				// A state outside 0 to 2 selects no button and reports null; a button without a
				// tag also reports null.
				mOnTabChangedListener.onTabChange(tag == null ? null : tag.toString());
			}
		}
	}

	public interface OnTabChangeListener {
		public void onTabChange(String tag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_state1_shipper:
			switchState(0);
			break;
		case R.id.button_state2_shipper:
			switchState(1);
			break;
		case R.id.button_state3_shipper:
			switchState(2);
			break;
		}
	}
}
