// Stand-in for xUtils 2 ViewUtils: injects layout, views and click handlers of an Activity by reflection.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViewUtils {

	private static final String TAG = "ViewUtils";

	public static void inject(final Activity activity) {
		Class<?> c = activity.getClass();
		// 布局
		ContentView cv = c.getAnnotation(ContentView.class);
		if (cv != null)
			activity.setContentView(cv.value());
		// 控件（含私有、静态字段）
		for (Field f : c.getDeclaredFields()) {
			ViewInject vi = f.getAnnotation(ViewInject.class);
			if (vi == null)
				continue;
			View v = activity.findViewById(vi.value());
			if (v == null || !f.getType().isInstance(v)) {
				Log.w(TAG, "no view for " + c.getSimpleName() + "." + f.getName() + " (" + v + ")");
				continue;
			}
			try {
				f.setAccessible(true);
				f.set(activity, v);
			} catch (IllegalAccessException e) {
				Log.w(TAG, "cannot set " + f.getName(), e);
			}
		}
		// 点击事件
		for (final Method m : c.getDeclaredMethods()) {
			OnClick oc = m.getAnnotation(OnClick.class);
			if (oc == null)
				continue;
			m.setAccessible(true);
			for (int id : oc.value()) {
				View v = activity.findViewById(id);
				if (v == null) {
					Log.w(TAG, "no view " + id + " for " + c.getSimpleName() + "." + m.getName());
					continue;
				}
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							m.invoke(activity, view);
						} catch (InvocationTargetException e) {
							if (e.getCause() instanceof RuntimeException)
								throw (RuntimeException) e.getCause();
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}
}
