/*
 * A row of four tab buttons, inflated from view_tab_car, that keeps at most one of them selected
 * and reports the selected button's tag. Clicks and setCurrentTab both go through switchState.
 * switchState ignores a repeat of the current index, clears every button, selects the one for the
 * new index and passes its tag, as a string, to the optional listener.
 */
package com.dh.mtkc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dh.mtkc.R;

public class TabViewCar extends LinearLayout implements android.view.View.OnClickListener{
	/**
	 * -1 means no tab chosen yet, so the first call with any index, including 0, goes through.
	 */
	private int mState = -1;
	private final RelativeLayout mStateButton1;
	private final RelativeLayout mStateButton2;
	private final RelativeLayout mStateButton4;
	private final RelativeLayout mStateButton3;
	private OnTabChangeListener mOnTabChangedListener;

	public TabViewCar(Context context) {
		this(context, null);
	}

	public TabViewCar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The three-argument LinearLayout constructor only exists from API 11, which is what this
	 * annotation suppresses.
	 */
	@SuppressLint("NewApi")
	public TabViewCar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		

		// Inflates the layout into this view itself, so the four ids below are found among its own
		// children.
		inflate(context, R.layout.view_tab_car, this);
		mStateButton1 = (RelativeLayout) findViewById(R.id.button_state1_car);
		mStateButton2 = (RelativeLayout) findViewById(R.id.button_state2_car);
		mStateButton3 = (RelativeLayout) findViewById(R.id.button_state3_car);
		mStateButton4 = (RelativeLayout) findViewById(R.id.button_state4_car);
		
		
		mStateButton1.setOnClickListener(this);
		mStateButton2.setOnClickListener(this);
		mStateButton3.setOnClickListener(this);
		mStateButton4.setOnClickListener(this);
		
		
	}
        
	public void setOnTabChangeListener(OnTabChangeListener onTabChangedListener) {
		mOnTabChangedListener = onTabChangedListener;
	}

	public void setCurrentTab(int state) {
		switchState(state);
	}

	private void switchState(int state) {

		// Tapping the second button twice calls switchState(1) twice; on the second call mState is
		// already 1, so nothing is reselected and the listener is not told again.
		if (mState != state) {
			mState = state;
			mStateButton1.setSelected(false);
			mStateButton2.setSelected(false);
			mStateButton3.setSelected(false);
			mStateButton4.setSelected(false);
			Object tag = null;
			// An index outside 0 to 3 leaves every button unselected and tag null.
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
			case 3:
				mStateButton4.setSelected(true);
				tag = mStateButton4.getTag();
				break;
				
				
			}
			// A button with no tag, or an out-of-range index, is reported to the listener as
			// onTabChange(null).
			if (mOnTabChangedListener != null) {
				if (tag != null && mOnTabChangedListener != null) {
					mOnTabChangedListener.onTabChange(tag.toString());
				} else {
					mOnTabChangedListener.onTabChange(null);
				}
			}
		}
	}

	public interface OnTabChangeListener {
		public void onTabChange(String tag);
	}

	/**
	 * Ids map to indexes in switchState's order: state3 gives 2 and state4 gives 3, even though
	 * the cases here are listed in a different order.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_state1_car:
			switchState(0);
			break;
		case R.id.button_state2_car:
			switchState(1);
			
			break;
		case R.id.button_state4_car:
			switchState(3);
			
			break;
		case R.id.button_state3_car:
			switchState(2);
			
			break;

		default:
			break;
		}
	}
	
}
