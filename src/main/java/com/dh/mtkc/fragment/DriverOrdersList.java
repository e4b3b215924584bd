/*
 * Hosts two order pages in a ViewPager under a TabWidget of two buttons built in code, keeping
 * buttons, pager and two underline views in step. onCreateView inflates the layout and finds the
 * views; initTableView then builds the buttons, fills the fragment list and sets a
 * FragmentStatePagerAdapter over it. A tab click moves the pager and a page change restyles the
 * tabs. Both paths give the chosen tab orange text and underline, and the other textcolor text and
 * a gray_bg underline.
 */
package com.dh.mtkc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dh.mtkc.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class DriverOrdersList extends Fragment {
    private View view;
    private Context context;
    private TabWidget mTabWidget;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    private Button[] btns;
    /**
     * Tab labels; the length sizes btns and is also the page count that MyPagerAdapter.getCount
     * returns.
     */
    private String[] name = {"未完成", "已完成"};
    
    /**
     * Passed to setTextSize, which reads a bare float as scaled pixels.
     */
    final private float mSize = 20f;
    /**
     * Underlines below each tab; only their background colour shows which tab is selected.
     */
    View curOrderline;
    View hisOrderline;
    
    private RelativeLayout back;
    private TextView title;
    private Button arrowBack;
    /**
     * Handed to MyPagerAdapter by reference, so entries added afterwards are visible to the
     * adapter as well.
     */
    ArrayList<Fragment> fragments;

    public DriverOrdersList() {
        btns = new Button[name.length];
        fragments = new ArrayList<Fragment>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_service_driver, null);
        // Set before initTableView, which creates the buttons with this context and casts it to
        // FragmentActivity.
        context = getActivity();
        // Must come first: initTableView uses the tab widget, pager and underline views found
        // here.
        initView();
        initData();
        initTableView();
        // initTableView has already called initFragment once, so this second call leaves four
        // fragments in the list; the pager still shows two because getCount uses name.length.
        initFragment();
        return view;
    }

    private void initFragment() {
        // Page 0 gets a DriverOrderCurFragment and page 1 a DriverOrderHisFragment, both given the
        // host activity.
        fragments.add(new DriverOrderCurFragment(context));
        fragments.add(new DriverOrderHisFragment(context));
    }

    @SuppressWarnings("deprecation") 
    private void initTableView() {
        // Both buttons keep a gray_bg background; only text and underline colours differ, and
        // button 0 starts styled as selected.
        mTabWidget.setStripEnabled(false);
        btns[0] = new Button(context);
        btns[0].setText(name[0]);
        btns[0].setTextColor(getResources().getColor(R.color.orange));
        curOrderline.setBackgroundColor(getResources().getColor(R.color.orange));
        btns[0].setTextSize(mSize);
        btns[0].setFocusable(true);
        btns[0].setBackgroundColor(getResources().getColor(R.color.gray_bg));
        mTabWidget.addView(btns[0]);
        btns[0].setOnClickListener(mTabClickListener);

        btns[1] = new Button(context);
        btns[1].setText(name[1]);
        btns[1].setTextColor(getResources().getColor(R.color.textcolor));
        hisOrderline.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        btns[1].setTextSize(mSize);
        btns[1].setFocusable(true);
        btns[1].setBackgroundColor(getResources().getColor(R.color.gray_bg));
        mTabWidget.addView(btns[1]);
        btns[1].setOnClickListener(mTabClickListener);
        // Runs before the adapter is built so getItem finds entries at indexes 0 and 1.
        initFragment();
        // Throws ClassCastException unless the host activity is a FragmentActivity.
        mPagerAdapter = new MyPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);
        mTabWidget.setCurrentTab(0);
        btns[0].setBackgroundColor(getResources().getColor(R.color.gray_bg));
    }

    private void initData() {

    }

    private void initView() {
        mTabWidget = (TabWidget) view.findViewById(R.id.service_ordertype_tw);
        mViewPager = (ViewPager) view.findViewById(R.id.service_ordertype_viewPager);
        curOrderline = view.findViewById(R.id.line_order_cur_v);
        hisOrderline = view.findViewById(R.id.line_order_his_v);
    }

    // ========================= 监听器 =========================
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        // Tab 0 moves the pager before restyling and tab 1 after. Either way setCurrentItem fires
        // onPageSelected when the page changes, which applies the same colours again and moves the
        // TabWidget selection.
        @Override
        public void onClick(View v) {
            if (v == btns[0]) {
                mViewPager.setCurrentItem(0);
                btns[0].setBackgroundColor(getResources().getColor(R.color.gray_bg));
                btns[0].setTextColor(getResources().getColor(R.color.orange));
                btns[1].setTextColor(getResources().getColor(R.color.textcolor));
                curOrderline.setBackgroundColor(getResources().getColor(R.color.orange));
                hisOrderline.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            } else if (v == btns[1]) {
                btns[1].setTextColor(getResources().getColor(R.color.orange));
                btns[1].setBackgroundColor(getResources().getColor(R.color.gray_bg));
                btns[0].setTextColor(getResources().getColor(R.color.textcolor));
                curOrderline.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                hisOrderline.setBackgroundColor(getResources().getColor(R.color.orange));
                mViewPager.setCurrentItem(1);
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Only indexes 0 and 1 are handled, the only pages getCount allows.
            if (0 == arg0) {
                mTabWidget.setCurrentTab(arg0);
                btns[0].setBackgroundColor(getResources().getColor(R.color.gray_bg));
                btns[0].setTextColor(getResources().getColor(R.color.orange));
                btns[1].setTextColor(getResources().getColor(R.color.textcolor));
                curOrderline.setBackgroundColor(getResources().getColor(R.color.orange));
                hisOrderline.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            } else if (1 == arg0) {
                mTabWidget.setCurrentTab(arg0);
                btns[1].setTextColor(getResources().getColor(R.color.orange));
                btns[1].setBackgroundColor(getResources().getColor(R.color.gray_bg));
                btns[0].setTextColor(getResources().getColor(R.color.textcolor));
                curOrderline.setBackgroundColor(getResources().getColor(R.color.gray_bg));
                hisOrderline.setBackgroundColor(getResources().getColor(R.color.orange));
            }
        }
    };

    // ========================= 内部类 =========================

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object as the outer fragments field; getItem indexes it directly by page
         * position.
         */
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        public MyPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            // Counts labels rather than list entries, so only the first two fragments are ever
            // requested.
            return name.length;
        }

    }

}
