/*
 * Shows three tab buttons over a ViewPager whose pages are the grab, transport and unload list
 * fragments, each built with the same goods_id. onCreateView inflates the layout, reads goods_id
 * from the arguments and calls initTool. initTool builds the buttons, wires the listeners, fills
 * the shared fragments list through initFragment and posts the adapter onto the pager. Tab clicks
 * move the pager and page changes restyle the buttons: the selected tab gets a white background
 * and orange text, while the others get their own drawable and white text.
 */
package com.dh.mtkc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabWidget;
import android.widget.Toast;

import com.dh.mtkc.R;

import java.util.ArrayList;
import java.util.List;

import net.NetUtil;

public class DetailsFragmentT extends Fragment {

	private View v;
	private TabWidget details2_tabW;
	private ViewPager details2_viewPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Tab labels in pager order. Their count sizes btns, and index i in both arrays matches page i
	 * in fragments.
	 */
	private String[] titlename = { "已抢单", "运输中", "已卸车" };
	private Button[] btns = new Button[titlename.length];
	/**
	 * Shared by reference with MyPagerAdapter, so whatever initFragment puts here is exactly what
	 * the pager serves as pages.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Passed to setTextSize(float), which reads a plain float as scaled pixels.
	 */
	float textSize = 20;
	String goods_id;

	public DetailsFragmentT() {
	}

	/**
	 * Stores goods_id in the arguments bundle as well as the field. onCreateView reads it back
	 * from the bundle, and the framework keeps arguments when it re-creates the fragment.
	 */
	public DetailsFragmentT(String goods_id) {
		this.goods_id = goods_id;
		Bundle args = new Bundle();
		args.putString("goods_id", goods_id);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.details_item_t, null);
		// Overwrites the field with the bundle value, so this line needs arguments to have been
		// set by the one-argument constructor.
		goods_id = getArguments().getString("goods_id");
		initTool();
		return v;
	}

	public void initTool() {
		details2_tabW = (TabWidget) v.findViewById(R.id.details2_tabW);
		details2_viewPager = (ViewPager) v.findViewById(R.id.details2_viewPager);
		details2_tabW.setStripEnabled(false);

		// Each button starts with its own background drawable. Page 0 starts selected, so only
		// this button gets orange text here.
		btns[0] = new Button(v.getContext());
		btns[0].setText(titlename[0]);
		btns[0].setTextColor(getResources().getColor(R.color.orange));
		btns[0].setTextSize(textSize);
		btns[0].setFocusable(true);
		btns[0].setBackgroundColor(R.style.Theme_White_NoTitleBar);
		btns[0].setBackgroundResource(R.drawable.tt_bg);
		details2_tabW.addView(btns[0]);

		btns[1] = new Button(v.getContext());
		btns[1].setText(titlename[1]);
		btns[1].setTextColor(getResources().getColor(R.color.white));
		btns[1].setTextSize(textSize);
		btns[1].setFocusable(true);
		btns[1].setBackgroundColor(R.style.Theme_White_NoTitleBar);
		btns[1].setBackgroundResource(R.drawable.tg_bg);
		details2_tabW.addView(btns[1]);

		btns[2] = new Button(v.getContext());
		btns[2].setText(titlename[2]);
		btns[2].setTextColor(getResources().getColor(R.color.white));
		btns[2].setTextSize(textSize);
		btns[2].setFocusable(true);
		btns[2].setBackgroundColor(R.style.Theme_White_NoTitleBar);
		btns[2].setBackgroundResource(R.drawable.tu_bg);
		details2_tabW.addView(btns[2]);

		// The click and page-change listeners are attached only when the network check passes.
		// Otherwise a toast is shown, taps on the tabs do nothing and swipes do not restyle them,
		// though the pager is still filled below.
		if (NetUtil.checkNet(getActivity())) {

			btns[1].setOnClickListener(mTabClickListener);
			btns[0].setOnClickListener(mTabClickListener);
			btns[2].setOnClickListener(mTabClickListener);
			details2_viewPager.setOnPageChangeListener(mPageChangeListener);

		} else {

			Toast.makeText(getActivity(), "请检出网络", Toast.LENGTH_SHORT).show();

		}
		// Must run before the adapter is built, because the adapter's getCount and getItem read
		// this same list.
		initFragment();

		mPagerAdapter = new MyPagerAdapter(getFragmentManager(), fragments);
		// 外层 ViewPager 正在执行添加本页的事务，本页的分页稍后再加，免得重入 executePendingTransactions
		details2_viewPager.post(new Runnable() {
			public void run() {
				details2_viewPager.setAdapter(mPagerAdapter);
				details2_viewPager.requestLayout();// 重建时分页视图先于适配器放入，要重新量一次
			}
		});
		// Selects tab 0 and paints its button white, matching page 0, which the pager shows first
		// once the posted adapter is set.
		details2_tabW.setCurrentTab(0);
		btns[0].setBackgroundColor(getResources().getColor(R.color.white));

	}

	/**
	 * 设置下方标签页面
	 */
	private void initFragment() {
		fragments.clear();// 视图重建时实例和列表还在，不再重复添加
		fragments.add(new DetailsFragmentTGrab(goods_id));
		fragments.add(new DetailsFragmentTTransport(goods_id));
		fragments.add(new DetailsFragmentTUnload(goods_id));
	}

	/**
	 * Matches the clicked view to a button by identity, moves the pager to that page and gives
	 * that button the selected look and the other two the unselected look. setCurrentItem also
	 * fires onPageSelected when the page actually changes, which repeats the same styling, so a
	 * change to the look has to be made in both listeners.
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == btns[0]) {
				details2_viewPager.setCurrentItem(0);
				btns[0].setBackgroundColor(getResources()
						.getColor(R.color.white));
				btns[1].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[2].setBackgroundColor(R.style.Theme_White_NoTitleBar);

				btns[0].setBackgroundResource(R.color.white);
				btns[1].setBackgroundResource(R.drawable.tg_bg);
				btns[2].setBackgroundResource(R.drawable.tu_bg);

				btns[0].setTextColor(getResources().getColor(R.color.orange));
				btns[1].setTextColor(getResources().getColor(R.color.white));
				btns[2].setTextColor(getResources().getColor(R.color.white));

			} else if (v == btns[1]) {
				details2_viewPager.setCurrentItem(1);
				btns[0].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[1].setBackgroundColor(getResources()
						.getColor(R.color.white));
				btns[2].setBackgroundColor(R.style.Theme_White_NoTitleBar);

				btns[0].setBackgroundResource(R.drawable.tt_bg);
				btns[1].setBackgroundResource(R.color.white);
				btns[2].setBackgroundResource(R.drawable.tu_bg);

				btns[0].setTextColor(getResources().getColor(R.color.white));
				btns[1].setTextColor(getResources().getColor(R.color.orange));
				btns[2].setTextColor(getResources().getColor(R.color.white));

			} else if (v == btns[2]) {
				details2_viewPager.setCurrentItem(2);
				btns[0].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[1].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[2].setBackgroundColor(getResources()
						.getColor(R.color.white));

				btns[2].setBackgroundResource(R.color.white);
				btns[1].setBackgroundResource(R.drawable.tg_bg);
				btns[0].setBackgroundResource(R.drawable.tt_bg);

				btns[0].setTextColor(getResources().getColor(R.color.white));
				btns[1].setTextColor(getResources().getColor(R.color.white));
				btns[2].setTextColor(getResources().getColor(R.color.orange));

			}
		}
	};

	// 设置滑动一个页面后的改变
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Keeps the tab widget and the buttons in step when the user swipes. Position runs from 0
		// to 2, one value per page, and any other value changes nothing.
		@Override
		public void onPageSelected(int position) {
			if (position == 0) {

				details2_tabW.setCurrentTab(position);
				btns[0].setBackgroundColor(getResources()
						.getColor(R.color.white));
				btns[1].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[2].setBackgroundColor(R.style.Theme_White_NoTitleBar);

				btns[0].setBackgroundResource(R.color.white);
				btns[1].setBackgroundResource(R.drawable.tg_bg);
				btns[2].setBackgroundResource(R.drawable.tu_bg);

				btns[0].setTextColor(getResources().getColor(R.color.orange));
				btns[1].setTextColor(getResources().getColor(R.color.white));
				btns[2].setTextColor(getResources().getColor(R.color.white));

			} else if (position == 1) {
				details2_tabW.setCurrentTab(position);
				btns[0].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[1].setBackgroundColor(getResources()
						.getColor(R.color.white));
				btns[2].setBackgroundColor(R.style.Theme_White_NoTitleBar);

				btns[0].setBackgroundResource(R.drawable.tt_bg);
				btns[1].setBackgroundResource(R.color.white);
				btns[2].setBackgroundResource(R.drawable.tu_bg);

				btns[0].setTextColor(getResources().getColor(R.color.white));
				btns[1].setTextColor(getResources().getColor(R.color.orange));
				btns[2].setTextColor(getResources().getColor(R.color.white));
			} else if (position == 2) {
				details2_tabW.setCurrentTab(position);
				btns[0].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[1].setBackgroundColor(R.style.Theme_White_NoTitleBar);
				btns[2].setBackgroundColor(getResources()
						.getColor(R.color.white));

				btns[0].setBackgroundResource(R.drawable.tt_bg);
				btns[1].setBackgroundResource(R.drawable.tg_bg);
				btns[2].setBackgroundResource(R.color.white);

				btns[0].setTextColor(getResources().getColor(R.color.white));
				btns[1].setTextColor(getResources().getColor(R.color.white));
				btns[2].setTextColor(getResources().getColor(R.color.orange));

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// Marks the root view focusable on every scroll-state change: idle, dragging or settling.
		@Override
		public void onPageScrollStateChanged(int arg0) {
			v.setFocusable(true);
		}
	};

	/**
	 * Serves pages straight from the list it is given. As a FragmentStatePagerAdapter, it calls
	 * getItem when it needs a fragment for a position and keeps saved state for pages it removes.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;

		/**
		 * Leaves fragments unset. Only the two-argument constructor is used here, and getItem and
		 * getCount read the list directly.
		 */
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

}
