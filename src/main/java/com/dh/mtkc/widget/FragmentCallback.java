package com.dh.mtkc.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment执行完后,通知调用者的基类的接口
 * 
 */
public interface FragmentCallback {

	/**
	 * @param fragment
	 * @param code
	 *            返回的结果码，比如发图fragment返回的是照相还是相册
	 * @param bundle
	 *            可能返回的是保存了字段的bundle
	 */
	public abstract void onFragmentCallback(Fragment fragment, int code,
			Bundle bundle);

}
