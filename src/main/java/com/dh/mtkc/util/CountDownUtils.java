/*
 * Turns a Button into a countdown label while a CountDownTimer runs; the caller must call start().
 */
package com.dh.mtkc.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时
 */
public class CountDownUtils extends CountDownTimer {

	private Button button;

	public CountDownUtils(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Rounds up to whole seconds: 4500 ms left shows 5秒, and 4000 ms shows 4秒.
		button.setText((millisUntilFinished + 999) / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setEnabled(true);
	}
}
