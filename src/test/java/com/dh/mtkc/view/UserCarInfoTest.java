/*
 * Drives the vehicle-information screen UserCarInfo for a driver account that is not yet
 * certified, so each open waits for the reminder toast. One test takes three photos, picks a
 * vehicle type, fills plate, length, load and mobile, and submits. It then reads the stored user
 * back through GetJsonData.getUserinfo. Another takes a camera photo after the photo folder is
 * removed, and the third submits a length or load that is not a number and checks nothing is
 * stored.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCarInfoTest extends ServerTestBase {

	@Before
	public void card() {
		// Runs before each test, as the photo steps rely on it.
		DevicePhotos.mountCard();
	}

	private UserCarInfo open() throws Exception {
		final UserCarInfo a = start(UserCarInfo.class, null).get();
		// Waiting for the reminder means later toast checks cannot pick it up by mistake.
		waitFor(() -> "请先进行车主认证！".equals(ShadowToast.getTextOfLatestToast()));
		return a;
	}

	private void fill(UserCarInfo a, String length, String load) {
		((EditText) a.findViewById(R.id.cer_car_num)).setText("晋A12345");
		((EditText) a.findViewById(R.id.cer_car_length)).setText(length);
		((TextView) a.findViewById(R.id.cer_car_weight)).setText(load);
		((EditText) a.findViewById(R.id.cer_car_phone)).setText("13900000031");
	}

	private void submit(UserCarInfo a, final String toast) throws Exception {
		// Resetting first means only a toast from this submission can satisfy the wait below.
		ShadowToast.reset();
		a.findViewById(R.id.cer_car_ib).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void storesThreeImagesPlateTypeLengthLoadAndMobile() throws Exception {
		UserInfo me = login("13800000031", "per");
		UserCarInfo a = open();
		int[] images = { R.id.cer_car_xsz, R.id.cer_car_ctz, R.id.cer_car_csz };
		int[] colours = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < 3; i++) {
			a.findViewById(images[i]).performClick();
			// The reset comes after the click and before the photo, so only the upload toast
			// counts; i != 1 takes the second image from the gallery and the others from the
			// camera.
			ShadowToast.reset();
			DevicePhotos.take(a, i != 1, colours[i]);
			waitFor(() -> "您的图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
			assertNotNull(((ImageButton) a.findViewById(images[i])).getDrawable());
		}
		a.findViewById(R.id.cer_car_leixing).performClick();
		// Item 1 of the type dialog is 牵引车.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("牵引车", ((TextView) a.findViewById(R.id.cer_car_leixing)).getText().toString());
		fill(a, "13.5", "32");
		submit(a, "成功");

		UserInfo now = GetJsonData.getUserinfo(me.getUserid());
		assertEquals("晋A12345", now.getCardnum());
		assertEquals("牵引车", now.getCar_type());
		assertEquals("13.5", now.getCar_length());
		assertEquals("32", now.getWeight());
		assertEquals("13900000031", now.getCar_mobile());
		assertNotNull(now.getXsz());
		assertNotNull(now.getCtz());
		assertNotNull(now.getCsz());
	}

	@Test
	public void cameraPhotoArrivesWhenThePhotoFolderIsGone() throws Exception {
		login("13800000033", "per");
		UserCarInfo a = open();
		a.findViewById(R.id.cer_car_xsz).performClick();
		DevicePhotos.removePhotoFolder();
		ShadowToast.reset();
		DevicePhotos.take(a, true, Color.RED);
		waitFor(() -> "您的图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void refusesLengthOrLoadThatIsNoNumber() throws Exception {
		UserInfo me = login("13800000032", "per");
		// The images are uploaded straight to the server, so only the number check can fail these
		// submissions.
		uploadImages(me.getUserid(), "xsz", "ctz", "csz");
		UserCarInfo a = open();
		fill(a, "十三米", "32");
		submit(a, "车长与车载量应为数字！");
		fill(a, "13", "三十吨");
		submit(a, "车长与车载量应为数字！");
		// The car length is still null, proving neither refused submission stored anything.
		assertNull(GetJsonData.getUserinfo(me.getUserid()).getCar_length());
	}
}
