/*
 * Plays the device's camera, gallery and crop screens by answering the app's
 * startActivityForResult requests with generated images. mountCard must run before any test needs
 * the photo folder, and removePhotoFolder empties and deletes that same folder.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dh.mtkc.R;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** 测试里扮演设备的相机、相册和裁剪：回答 app 发出的 startActivityForResult。 */
final class DevicePhotos {

	/** 设备有存储卡，目录如 UserLogin 所建 */
	static void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/mnt/sdcard/mtkc/photo").mkdirs();
	}

	/** 照片目录不在了（如登录后被删掉） */
	static void removePhotoFolder() {
		File dir = new File("/mnt/sdcard/mtkc/photo");
		// Expects the folder to exist; its direct files are deleted first because File.delete
		// removes only an empty folder.
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
	}

	/** 在已弹出的选择框里点拍照或图库，拍/选一张 colour 色的照片，再按裁剪请求交回 170x170 的图 */
	static void take(Activity a, boolean camera, int colour) throws Exception {
		ShadowActivity sa = shadowOf(a);
		// The choice dialog must already be showing; its camera or gallery button decides which
		// request follows.
		ShadowDialog.getLatestDialog().findViewById(camera ? R.id.paizhao : R.id.tuku).performClick();
		Intent ask = sa.getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		File f;
		// For the camera, the photo goes to the file the app named in EXTRA_OUTPUT and the result
		// carries no data. For the gallery, a temporary file is returned as the result's Uri.
		if (camera) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.getAction());
			f = new File(((Uri) ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
			f = File.createTempFile("gallery", ".jpg");
			f.deleteOnExit();
		}
		FileOutputStream out = new FileOutputStream(f);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		sa.receiveResult(ask, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(f)));
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request must carry the picked photo's file Uri as data; that file is decoded,
		// and a 170x170 scaled copy is returned in the data extra.
		Bitmap picked = BitmapFactory.decodeFile(crop.getData().getPath());
		sa.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createScaledBitmap(picked, 170, 170, true)));
	}
}
