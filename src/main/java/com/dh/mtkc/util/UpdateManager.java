/*
 * Compares a server-supplied version string with the installed versionName. When the server's
 * version is higher, it shows a dialog whose download button opens appAddress through ACTION_VIEW.
 */
package com.dh.mtkc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新：服务器版本高于本机时提示下载
 */
public class UpdateManager {

	private Context mContext;
	private String version;
	private String appAddress;

	public UpdateManager(Context context, String version, String appAddress) {
		this.mContext = context;
		this.version = version;
		this.appAddress = appAddress;
	}

	public void checkUpdateInfo() {
		String current;
		try {
			current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// If the package info cannot be read, no prompt is shown.
			return;
		}
		// Equal or older server versions, or none at all, show nothing.
		if (version == null || compare(version, current) <= 0) {
			return;
		}
		new AlertDialog.Builder(mContext).setTitle("发现新版本")
				.setMessage("最新版本 " + version + "，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appAddress)));
					}
				}).setNegativeButton("以后再说", null).show();
	}

	// 按点分的数字逐段比较版本号
	private static int compare(String a, String b) {
		// Compares dot-separated parts as numbers: "1.10" beats "1.9" because 10 > 9, and "2.0"
		// equals "2" since missing parts count as 0.
		String[] x = a.trim().split("\\.");
		String[] y = b == null ? new String[0] : b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(x, i) - num(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int num(String[] parts, int i) {
		try {
			// Non-digits are stripped, so "3b" reads as 3; a part left empty reads as 0.
			return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
