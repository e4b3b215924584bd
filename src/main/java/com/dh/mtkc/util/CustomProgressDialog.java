/*
 * Shows a titleless dialog on a transparent window with a text line and an image. The image's
 * frame animation starts when the dialog is shown.
 */
package com.dh.mtkc.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.mtkc.R;

/**
 * 帧动画加载对话框
 */
public class CustomProgressDialog extends Dialog {

	private ImageView loadingIv;

	public CustomProgressDialog(Context context, String message, int animResId) {
		super(context);
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingIv = (ImageView) findViewById(R.id.loadingIv);
		loadingIv.setImageResource(animResId);
		((TextView) findViewById(R.id.loadingTv)).setText(message);
	}

	@Override
	public void show() {
		super.show();
		// A drawable that is not an animation is shown still. The animation starts only after
		// super.show() puts the dialog on screen.
		if (loadingIv.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) loadingIv.getDrawable()).start();
		}
	}
}
