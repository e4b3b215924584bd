package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
import org.robolectric.shadows.ShadowToast;

public class UserCertificationDriverTest extends ServerTestBase {

	@Before
	public void card() {
		DevicePhotos.mountCard();
	}

	private UserCertificationDriver open(final String mobile) throws Exception {
		final UserCertificationDriver a = start(UserCertificationDriver.class, null).get();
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
		ShadowToast.reset();
		DevicePhotos.take(a, camera, colour);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void uploadsFaceAndLicenceThenSubmitsNameAndIsCertified() throws Exception {
		UserInfo me = login("13800000021", "per");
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
	public void refusesNoNameThenNoImagesWithoutBlockingTheNextTap() throws Exception {
		login("13800000022", "per");
		UserCertificationDriver a = open("13800000022");
		tapAndWait(a, R.id.cer_per_ib, "请完善您的信息！");
		((EditText) a.findViewById(R.id.cer_per_name)).setText("王师傅");
		tapAndWait(a, R.id.cer_per_ib, "请先上传您的图片信息！");
	}
}
