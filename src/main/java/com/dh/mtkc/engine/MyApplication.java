/*
 * Keeps one shared list of activities, created on the first getInstance call. Activities are
 * registered with addActivity, and exit finishes them in the order they were added. exit then
 * empties the list, so a later exit has nothing to finish until new ones are added.
 */
package com.dh.mtkc.engine;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的Activity，退出时全部关闭
 */
public class MyApplication {
	private static MyApplication instance;
	private List<Activity> activities = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭所有记录的Activity */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
