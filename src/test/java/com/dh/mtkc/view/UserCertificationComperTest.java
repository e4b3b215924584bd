/*
 * Covers the shipper certification screen UserCertificationComper. An image button opens a
 * camera-or-gallery dialog; the chosen source's result is followed by a crop request, and the
 * cropped bitmap is uploaded with a toast telling the outcome. submit taps the certify button and
 * returns the first toast that follows. Tests cover a full certification checked through
 * GetJsonData.getUserinfo, an already certified account whose fields are locked, a camera photo
 * after the photo folder is removed, and refusals for a missing name, missing images and a
 * repeated image.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.UserInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserCertificationComperTest extends ServerTestBase {

	/**
	 * The screen under test; open sets it and upload and submit act on it, so open must run first.
	 */
	UserCertificationComper screen;

	@Before
	public void storage() {
		// The camera request must carry an output location (EXTRA_OUTPUT is asserted below), so
		// external storage is reported as mounted before each test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/mnt/sdcard/mtkc/photo/").mkdirs(); // UserLogin.CreateFile 在登录时建好的目录
	}

	UserCertificationComper open() throws Exception {
		screen = start(UserCertificationComper.class, null).get();
		final TextView mobile = (TextView) screen.findViewById(R.id.cer_comper_phone);
		// The phone field fills once the user info arrives, which is how open knows loading is
		// done.
		waitFor(() -> mobile.getText().length() > 0);
		return screen;
	}

	static Bitmap picture(int color) {
		// A single-colour 170 by 170 image; different colours give different images for the
		// duplicate check.
		Bitmap b = Bitmap.createBitmap(170, 170, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** 点图片按钮，在对话框里选拍照或图库，回答相机/图库和裁剪，等上传结果的提示 */
	String upload(int button, boolean camera, Bitmap cropped) throws Exception {
		screen.findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(camera ? R.id.paizhao : R.id.tuku).performClick();
		Intent asked = shadowOf(screen).getNextStartedActivity();
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
			assertNotNull(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
			// The camera result carries no intent; the photo is expected at the EXTRA_OUTPUT
			// location, after which the screen asks for a crop.
			shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
			assertEquals("image/*", asked.getType());
			// The gallery answers with a content URI as the data of the result.
			shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		}
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		ShadowToast.reset();
		// The cropped bitmap comes back in the data extra; because toasts were just reset,
		// shownToastCount counts only the upload's toast.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	String submit() throws Exception {
		ShadowToast.reset();
		screen.findViewById(R.id.cer_comper_ib).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void uploadsImagesAndGetsCertified() throws Exception {
		int userid = login("13900000006", "comper").getUserid();
		open();
		// An uncertified account gets this reminder on open.
		assertEquals("请先进行货主认证！", ShadowToast.getTextOfLatestToast());
		// All three buttons answer with the same success text after upload.
		assertEquals("您的头像上传成功", upload(R.id.cer_comper_image, true, picture(Color.RED)));
		assertEquals("您的头像上传成功", upload(R.id.cer_comper_yzzz, false, picture(Color.GREEN)));
		assertEquals("您的头像上传成功", upload(R.id.cer_comper_card, true, picture(Color.BLUE)));
		assertNotNull(((ImageButton) screen.findViewById(R.id.cer_comper_card)).getDrawable());
		((EditText) screen.findViewById(R.id.cer_comper_name)).setText("李四");
		assertEquals("认证通过", submit());
		UserInfo u = GetJsonData.getUserinfo(userid);
		assertEquals(1, u.getAuthentication());
		assertEquals("李四", u.getTruename());
		assertNotNull(u.getFace());
		assertNotNull(u.getYyzz());
		assertNotNull(u.getCardpic());
	}

	@Test
	public void certifiedUserCannotEdit() throws Exception {
		int userid = login("13900000007", "comper").getUserid();
		File jpg = new File(app.getCacheDir(), "p.jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		picture(Color.RED).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// Both images are sent directly with sendIcon; 200 is the success code checked.
		assertEquals(200, GetJsonData.sendIcon(userid, jpg, "face"));
		assertEquals(200, GetJsonData.sendIcon(userid, jpg, "cardpic"));
		// The name is set through UserInfoUpdate's query fragment; with face and cardpic already
		// stored, the test expects the screen to treat the account as certified.
		GetJsonData.UserInfoUpdate(userid, "&truename=王五");
		open();
		assertEquals("王五", ((EditText) screen.findViewById(R.id.cer_comper_name)).getText().toString());
		assertFalse(screen.findViewById(R.id.cer_comper_name).isEnabled());
		assertFalse(screen.findViewById(R.id.cer_comper_image).isClickable());
		assertFalse(screen.findViewById(R.id.cer_comper_card).isClickable());
		// The certify button can still be tapped, but the tap is answered with a refusal.
		assertEquals("您的认证已通过,无法修改！", submit());
	}

	@Test
	public void cameraPhotoArrivesWhenThePhotoFolderIsGone() throws Exception {
		login("13900000009", "comper");
		open();
		screen.findViewById(R.id.cer_comper_image).performClick();
		DevicePhotos.removePhotoFolder();
		ShadowToast.reset();
		DevicePhotos.take(screen, true, Color.RED);
		waitFor(() -> "您的头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void refusesNoNameNoImagesAndSameImage() throws Exception {
		login("13900000008", "comper");
		open();
		// The name is checked before the images, so the missing images are reported only after a
		// name is typed.
		assertEquals("请完善您的信息！", submit());
		((EditText) screen.findViewById(R.id.cer_comper_name)).setText("赵六");
		assertEquals("请先上传您的图片信息！", submit());
		assertEquals("您的头像上传成功", upload(R.id.cer_comper_image, true, picture(Color.RED)));
		// The same red picture a second time, even from the gallery, is refused as a duplicate.
		assertEquals("请勿上传相同图片，操作无效！", upload(R.id.cer_comper_image, false, picture(Color.RED)));
	}
}
