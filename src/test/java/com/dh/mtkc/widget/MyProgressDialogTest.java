/*
 * Checks under Robolectric that a MyProgressDialog built on a fresh Activity shows and is the
 * dialog Robolectric recorded last.
 */
package com.dh.mtkc.widget;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyProgressDialogTest {

	@Test
	public void shows() {
		// setup() takes the activity through create, start, resume and visible, so the dialog has
		// a live window to attach to.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MyProgressDialog d = new MyProgressDialog(a, 100, 30, "http://api.freight.example/app.apk");
		d.show();
		assertTrue(d.isShowing());
		assertSame(d, ShadowDialog.getLatestDialog());
	}
}
