/*
 * Tests the settings screen and the feedback flow. The update check compares the server's
 * "version" seed value with the app's 1.0: an equal version only shows a toast, while a newer one
 * shows a dialog whose confirm button opens the download page. Feedback goes from UseFeedback to
 * FeedBackContent, which picks the type and returns a result code, then is submitted and leads to
 * UserFeedBackSuccess. What the server stored is read back through serverField.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dh.mtkc.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserSetActivityTest extends AccountTestBase {

	@Test
	public void updateCheckOffersOnlyANewerVersion() throws Exception {
		UserSetActivity a = start(UserSetActivity.class, null).get();
		assertEquals("1.0", text(a, R.id.set_version_tv));
		click(a, R.id.set_update_rl);
		waitToast("已是最新版本");
		// When the app is up to date, no dialog is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((Map<String, Object>) serverField("seed")).put("version", "1.1");
		click(a, R.id.set_update_rl);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = waitStarted(a);
		// Confirming starts an ACTION_VIEW intent for the download page instead of downloading
		// inside the app.
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.freight.example/api/index.php/page/app", download.getDataString());
	}

	@Test
	public void feedbackWithAChosenTypeReachesTheServer() throws Exception {
		int userid = login("13600000001", "comper").getUserid();
		UserSetActivity set = start(UserSetActivity.class, null).get();
		click(set, R.id.set_feedback_rl);
		// UseFeedback is started with the exact intent produced by the settings click.
		UseFeedback a = start(UseFeedback.class, shadowOf(set).getNextStartedActivity()).get();
		click(a, R.id.user_feedback_type_rl);
		Intent pick = shadowOf(a).getNextStartedActivity();
		FeedBackContent types = start(FeedBackContent.class, pick).get();
		click(types, R.id.feedback_request_rl);
		click(types, R.id.feedback_ok_rl);
		assertTrue(types.isFinishing());
		// The picker's result code is relayed to UseFeedback by hand, because each activity here
		// is a separate Robolectric instance.
		shadowOf(a).receiveResult(pick, shadowOf(types).getResultCode(), null);
		assertEquals("新需求", text(a, R.id.user_feedback_type_tv));
		// The text includes & to check that it reaches the server's stored title unchanged.
		type(a, R.id.driver_feedback_context_et, "希望增加夜间模式&语音播报");
		click(a, R.id.user_feedback_submit_rl);
		Intent ok = waitStarted(a);
		assertEquals(UserFeedBackSuccess.class.getName(), ok.getComponent().getClassName());
		assertTrue(a.isFinishing());
		Map<String, Object> stored = ((List<Map<String, Object>>) serverField("feedback")).get(0);
		assertEquals(userid, stored.get("userid"));
		assertEquals("希望增加夜间模式&语音播报", stored.get("title"));
		assertEquals("新需求", stored.get("type"));
		UserFeedBackSuccess thanks = start(UserFeedBackSuccess.class, ok).get();
		click(thanks, R.id.user_feedback_ok);
		assertTrue(thanks.isFinishing());
	}

	@Test
	public void theFirstFeedbackTypeIsNotTakenForBack() throws Exception {
		login("13600000003", "per");
		UseFeedback a = start(UseFeedback.class, null).get();
		click(a, R.id.user_feedback_type_rl);
		Intent pick = shadowOf(a).getNextStartedActivity();
		FeedBackContent types = start(FeedBackContent.class, pick).get();
		click(types, R.id.feedback_function_rl);
		click(types, R.id.feedback_ok_rl);
		// The first option must give a result code other than RESULT_CANCELED, the code Back
		// gives, so it is not taken for Back.
		assertNotEquals(Activity.RESULT_CANCELED, shadowOf(types).getResultCode());
		shadowOf(a).receiveResult(pick, shadowOf(types).getResultCode(), null);
		assertEquals("使用功能", text(a, R.id.user_feedback_type_tv));
	}

	@Test
	public void feedbackRefusesAnEmptyText() throws Exception {
		login("13600000002", "per");
		UseFeedback a = start(UseFeedback.class, null).get();
		click(a, R.id.user_feedback_submit_rl);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Nothing was sent, so the server's feedback list stays empty.
		assertTrue(((List<?>) serverField("feedback")).isEmpty());
	}
}
