/*
 * Wraps Toast creation so callers show a long or short message in one call; each call shows a new
 * toast.
 */
package com.dh.mtkc.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class DialogUtils {

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
