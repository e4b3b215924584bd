/*
 * Keeps a static name-to-activity map that outlives any one activity. A second registration under
 * the same name replaces the first, which can then no longer be finished by name.
 */
package com.dh.mtkc.util;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

/**
 * 活动管理器：按名字登记活动，之后可按名字关闭
 */
public class ActivityManagerApplication {

	private static Map<String, Activity> destoryMap = new HashMap<String, Activity>();

	/**
	 * 添加要销毁的活动
	 */
	public static void addDestoryActivity(Activity activity, String activityName) {
		destoryMap.put(activityName, activity);
	}

	/**
	 * 销毁指定活动（未登记或已结束则忽略）
	 */
	public static void destoryActivity(String activityName) {
		// Removing first makes a repeat call for the same name do nothing.
		Activity activity = destoryMap.remove(activityName);
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
