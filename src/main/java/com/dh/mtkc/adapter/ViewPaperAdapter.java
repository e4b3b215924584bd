/*
 * Pages a fixed list of prepared views for a ViewPager: page i is views.get(i), added to the
 * container when the pager asks for it and removed when the pager drops it.
 */
package com.dh.mtkc.adapter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告图片翻页适配器：第 i 页就是第 i 个视图
 */
public class ViewPaperAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPaperAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is enough to match
		// a page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
