/*
 * Shows a titleless loading dialog with a fixed layout on a transparent window.
 */
package com.dh.mtkc.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.dh.mtkc.R;

/**
 * 加载中对话框
 */
public class NewProgersssDialog extends Dialog {

	public NewProgersssDialog(Context context) {
		super(context);
		// Must precede setContentView, as window features cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newprogress_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
