/*
 * Swaps fragments in a container, tagging each with its class name. This lets switchFragment find
 * an instance that replaceFragment or an earlier switch added.
 */
package com.dh.mtkc.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment 切换工具（以类名为标签）
 */
public class FragmentUtils {

	private static Fragment create(Class<? extends Fragment> clazz, Bundle args) {
		try {
			// Needs a public no-argument constructor; any creation failure is rethrown unchecked.
			Fragment fragment = clazz.newInstance();
			if (args != null) {
				fragment.setArguments(args);
			}
			return fragment;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 替换容器中的 Fragment
	 */
	public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId,
			Class<? extends Fragment> clazz, Bundle args, boolean addToBackStack) {
		Fragment fragment = create(clazz, args);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(containerId, fragment, clazz.getName());
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
		return fragment;
	}

	/**
	 * 隐藏 from，显示 to（没有则新建并添加），返回显示的 Fragment
	 */
	public static Fragment switchFragment(FragmentManager fragmentManager, int containerId,
			Fragment from, Class<? extends Fragment> clazz, Bundle args, boolean addToBackStack) {
		// Runs pending commits first, so a fragment added by a just-committed switch is found by
		// tag instead of being added twice.
		fragmentManager.executePendingTransactions();
		Fragment to = fragmentManager.findFragmentByTag(clazz.getName());
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// from is hidden only if it is attached and differs from the target, so switching to the
		// current fragment just shows it.
		if (from != null && from != to && from.isAdded()) {
			ft.hide(from);
		}
		if (to == null) {
			// args apply only here; an existing fragment keeps the arguments it was created with.
			to = create(clazz, args);
			ft.add(containerId, to, clazz.getName());
		} else {
			ft.show(to);
		}
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
		return to;
	}
}
