/*
 * Starts ShipperDimensionActivity, which at once asks the camera for a picture, and hands it a
 * bitmap as the camera result. It then reads what the viewfinder text reports. A QR code made by
 * ZingCode must read back as its order number with a prefix, and a plain white picture must report
 * that no code was found.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.util.ZingCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShipperDimensionActivityTest {

	/** 打开扫一扫，相机拍回 picture，返回页面上显示的结果 */
	static String scan(Bitmap picture) {
		ShipperDimensionActivity a = Robolectric.buildActivity(ShipperDimensionActivity.class).setup().get();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture travels as the data extra with RESULT_OK, the form of a camera result that
		// returns the image inline.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		return ((TextView) a.findViewById(R.id.viewfinder_view)).getText().toString();
	}

	@Test
	public void showsOrderNumberOfDriversQrCode() {
		Bitmap qr = ZingCode.changeToImageView(RuntimeEnvironment.getApplication(), "201612150001", 300);
		assertEquals("订单号:201612150001", scan(qr));
	}

	@Test
	public void pictureWithoutQrCodeSaysNone() {
		Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// Opaque white everywhere, so the scan has nothing to find.
		blank.eraseColor(0xFFFFFFFF);
		assertEquals("未识别到二维码", scan(blank));
	}
}
