/*
 * Covers the driver certification screen UserCertificationDriver with native graphics, so uploaded
 * photos are decoded from real files. open waits until the phone field shows the given mobile, and
 * tapAndWait and upload reset toasts and wait for one exact message. Certification completes only
 * when vehicle information is also present. With it saved beforehand, submitting certifies at once
 * (authentication 1). Without it, the account stays at 2 until UserCarInfo is saved, after which
 * that screen's fields are locked.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Native graphics, as the start command runs: the photos are decoded for real (BitmapFactory.decodeFile). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCertificationDriverTest extends ServerTestBase {

	@Before
	public void card() {
		DevicePhotos.mountCard();
	}

	private UserCertificationDriver open(final String mobile) throws Exception {
		final UserCertificationDriver a = start(UserCertificationDriver.class, null).get();
		// Matching the exact mobile confirms the logged-in account's info has loaded.
		waitFor(() -> mobile.equals(((TextView) a.findViewById(R.id.cer_per_phone)).getText().toString()));
		return a;
	}

	private void tapAndWait(UserCertificationDriver a, int id, final String toast) throws Exception {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void upload(UserCertificationDriver a, int id, boolean camera, int colour, String toast) throws Exception {
		a.findViewById(id).performClick();
		// The reset comes after the tap and before the photo, so only the upload's toast can end
		// the wait.
		ShadowToast.reset();
		DevicePhotos.take(a, camera, colour);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private UserCarInfo openCarInfo() throws Exception {
		UserCarInfo c = start(UserCarInfo.class, null).get();
		// The wait ends once the latest dialog, shown while UserCarInfo loads, is dismissed.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return c;
	}

	@Test
	public void carFirstThenUploadsFaceAndLicenceThenSubmitsNameAndIsCertified() throws Exception {
		UserInfo me = login("13800000021", "per");
		// Images and vehicle data are stored through the API first, so the driver screen finds the
		// vehicle complete.
		uploadImages(me.getUserid(), "xsz", "ctz", "csz");
		GetJsonData.CarInfoUpdate(me.getUserid(), "32", "晋A12345", "13", "牵引车", "13900000021");
		UserCertificationDriver a = open("13800000021");
		assertEquals("请先进行司机认证！", ShadowToast.getTextOfLatestToast());
		upload(a, R.id.cer_per_face, true, Color.RED, "您的图片上传成功");
		assertNotNull(((ImageButton) a.findViewById(R.id.cer_per_face)).getDrawable());
		upload(a, R.id.cer_per_jsz, false, Color.BLUE, "您的图片上传成功");
		assertNotNull(((ImageButton) a.findViewById(R.id.cer_per_jsz)).getDrawable());
		// 同一张照片再传一次：服务器答 101
		upload(a, R.id.cer_per_jsz, false, Color.BLUE, "请勿上传相同图片，操作无效！");

		((EditText) a.findViewById(R.id.cer_per_name)).setText("李师傅");
		tapAndWait(a, R.id.cer_per_ib, "认证通过");
		UserInfo now = GetJsonData.getUserinfo(me.getUserid());
		assertEquals(1, now.getAuthentication());
		assertEquals("李师傅", now.getTruename());

		// 认证通过后不能再改
		UserCertificationDriver again = open("13800000021");
		assertFalse(again.findViewById(R.id.cer_per_name).isEnabled());
		tapAndWait(again, R.id.cer_per_ib, "您的认证已通过,无法修改！");
	}

	@Test
	public void withoutCarIsPendingUntilCarInfoIsSaved() throws Exception {
		UserInfo me = login("13800000023", "per");
		UserCertificationDriver a = open("13800000023");
		upload(a, R.id.cer_per_face, true, Color.RED, "您的图片上传成功");
		upload(a, R.id.cer_per_jsz, false, Color.BLUE, "您的图片上传成功");
		((EditText) a.findViewById(R.id.cer_per_name)).setText("赵师傅");
		tapAndWait(a, R.id.cer_per_ib, "资料已提交，请完善车辆信息后完成认证");
		// 2 is the value stored while the vehicle information is missing.
		assertEquals(2, GetJsonData.getUserinfo(me.getUserid()).getAuthentication());

		uploadImages(me.getUserid(), "xsz", "ctz", "csz");
		UserCarInfo c = openCarInfo();
		assertTrue(c.findViewById(R.id.cer_car_num).isEnabled());
		((EditText) c.findViewById(R.id.cer_car_num)).setText("晋A54321");
		((EditText) c.findViewById(R.id.cer_car_length)).setText("13");
		((TextView) c.findViewById(R.id.cer_car_weight)).setText("32");
		((EditText) c.findViewById(R.id.cer_car_phone)).setText("13900000023");
		ShadowToast.reset();
		c.findViewById(R.id.cer_car_ib).performClick();
		waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		// Saving the vehicle information moves the account from 2 to 1, and a newly opened
		// UserCarInfo then disables the plate field.
		assertEquals(1, GetJsonData.getUserinfo(me.getUserid()).getAuthentication());
		assertFalse(openCarInfo().findViewById(R.id.cer_car_num).isEnabled());
	}

	@Test
	public void cameraPhotoArrivesWhenThePhotoFolderIsGone() throws Exception {
		login("13800000024", "per");
		UserCertificationDriver a = open("13800000024");
		// Here the folder is removed before the image button is tapped, unlike the other screens'
		// tests.
		DevicePhotos.removePhotoFolder();
		upload(a, R.id.cer_per_face, true, Color.RED, "您的图片上传成功");
	}

	@Test
	public void refusesNoNameThenNoImagesWithoutBlockingTheNextTap() throws Exception {
		login("13800000022", "per");
		UserCertificationDriver a = open("13800000022");
		// The second tap is answered with its own message, showing the first refusal left nothing
		// blocking.
		tapAndWait(a, R.id.cer_per_ib, "请完善您的信息！");
		((EditText) a.findViewById(R.id.cer_per_name)).setText("王师傅");
		tapAndWait(a, R.id.cer_per_ib, "请先上传您的图片信息！");
	}
}
