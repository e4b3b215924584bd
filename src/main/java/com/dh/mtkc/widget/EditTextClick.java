/*
 * Attaches a touch listener that, when the finger lifts, focuses the given EditText and asks the
 * input method to show the soft keyboard.
 */
package com.dh.mtkc.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框点击时获取焦点并弹出软键盘
 */
public class EditTextClick {

	public EditTextClick(final EditText editText) {
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					editText.requestFocus();
					InputMethodManager imm = (InputMethodManager) editText.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
				// Returning false lets the EditText handle the touch as usual, for example by
				// placing the cursor.
				return false;
			}
		});
	}
}
