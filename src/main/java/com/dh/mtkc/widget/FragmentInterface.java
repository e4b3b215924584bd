/*
 * Contract a fragment fulfils so its host activity can collect and redisplay data.
 */
package com.dh.mtkc.widget;

public interface FragmentInterface {

	/**
	 * 提交数据给父Activity
	 */
	public boolean commitData();

	/**
	 * 更新状态(如:重新写入数据数据到控件中)
	 */
	public void refreshViews();

}
