/*
 * ProgressDialog subclass whose constructor keeps a context, a maximum, a current value and an
 * address as fields. onCreate inflates view_myprogressdialog with the saved context and no parent,
 * then runs the standard ProgressDialog setup.
 */
package com.dh.mtkc.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dh.mtkc.R;

/**
 * 自定义进度对话框
 *
 */
public class MyProgressDialog extends ProgressDialog {

	private Context context;
	/**
	 * 最大进度
	 */
	private int max_num;
	/**
	 * 当前进度
	 */
	private int now_num;
	/**
	 * 地址
	 */
	private String adress;

	public MyProgressDialog(Context context, int max_num, int now_num,
			String adress) {
		super(context);
		this.context = context;
		this.max_num = max_num;
		this.now_num = now_num;
		this.adress = adress;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_myprogressdialog, null);
		super.onCreate(savedInstanceState);

	}

}
