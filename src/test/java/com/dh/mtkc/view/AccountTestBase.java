/*
 * Shared helpers for the account screen tests, all working by view id on an already started
 * activity. The waits poll through waitFor until the asynchronous toast or started activity
 * appears.
 */
package com.dh.mtkc.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dh.mtkc.ServerTestBase;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowToast;

/** Typing, tapping and waiting on the account screens. */
public abstract class AccountTestBase extends ServerTestBase {

	/**
	 * The id must name a TextView or a subclass such as EditText, or the cast fails.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the latest toast says this. */
	static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the next screen the activity starts and takes it. */
	static Intent waitStarted(final Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// Peeking leaves the intent queued until it exists; taking it then removes it, so the next
		// call sees the following start.
		return shadowOf(a).getNextStartedActivity();
	}

	/** What the stand-in server holds in one of its fields. */
	Object serverField(String name) throws Exception {
		// getDeclaredField finds only fields declared on the server's own runtime class, not
		// inherited ones; setAccessible allows reading private ones.
		Field f = server.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(server);
	}
}
