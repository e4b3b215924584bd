/*
 * Dialog using the SendImage_Dialog style. Its whole content view is the dialog_sendphont layout,
 * inflated without a parent, which holds the paizhao and tuku buttons.
 */
package com.dh.mtkc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dh.mtkc.R;

public class CertificationDialog extends Dialog {

	public CertificationDialog(Context context) {
		super(context, R.style.SendImage_Dialog);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_sendphont, null);

		Button btn_origin = (Button) view.findViewById(R.id.paizhao);

		Button btn_choose = (Button) view.findViewById(R.id.tuku);

		setContentView(view);
	}

}
