/*
 * Takes a photo with the system camera and reads a QR code from it, showing the decoded text as an
 * order number. onCreate launches the camera, and onActivityResult converts the returned bitmap
 * into ARGB pixels for ZXing's QRCodeReader.
 */
package com.dh.mtkc.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 扫一扫：拍照识别司机订单二维码
 */
@ContentView(R.layout.activity_capture)
public class ShipperDimensionActivity extends Activity {
	@ViewInject(R.id.viewfinder_view)
	private TextView result;//识别结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Skipped when the activity is re-created, so a restored screen does not open the camera a
		// second time.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the camera, or a reply without extras, closes the screen.
		if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			finish();
			return;
		}
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		try {
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
			result.setText("订单号:" + new QRCodeReader().decode(image).getText());
		} catch (Exception e) {
			result.setText("未识别到二维码");
		}
	}

	//返回
	public void myclick(View v) {
		finish();
	}
}
