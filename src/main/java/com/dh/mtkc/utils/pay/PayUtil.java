/*
 * Runs a payment for one order off the main thread and shows the outcome as a toast. Only the
 * trade number and total fee reach PaymentService.pay, and the result is posted back through a
 * Handler on the main looper.
 */
package com.dh.mtkc.utils.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import payment.PaymentService;

/**
 * 支付：在子线程调用支付服务，结果回到主线程提示
 */
public class PayUtil {

	private String outTradeNo;
	private String totalFee;
	private Context context;

	public PayUtil(String outTradeNo, String notifyUrl, String subject, String body,
			String totalFee, Context context) {
		this.outTradeNo = outTradeNo;
		this.totalFee = totalFee;
		this.context = context;
	}

	public void pay() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				final boolean paid = PaymentService.pay(outTradeNo, totalFee);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
}
