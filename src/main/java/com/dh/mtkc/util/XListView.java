/*
 * Extends ListView with a pull-down header that starts a refresh and a footer that starts loading
 * more, and reports both through IXListViewListener. onTouchEvent turns downward drags at the top
 * of the list into mPull, and updateHeader turns mPull and mRefreshing into the header's padding,
 * arrow or progress, and hint text. Loading more starts on a footer click or when scrolling stops
 * with the last row shown, and both paths go through startLoadMore. The caller must call
 * stopRefresh when its data arrives, because only that clears mRefreshing and mLoading.
 */
package com.dh.mtkc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.R;

/**
 * 下拉刷新、点击底部（或滑到底部）加载更多的列表
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private IXListViewListener mListener;
	private View mHeader;
	private View mHeaderArrow;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private View mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Read from the header content's layout params, so the layout must give that view a fixed
	 * pixel height. It is both how far the header is hidden and the pull distance that triggers a
	 * refresh.
	 */
	private int mHeaderHeight;
	private float mPull;// 头部露出的高度
	private float mLastY = -1;
	private boolean mPulling;
	private boolean mRefreshing;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeader = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderArrow = mHeader.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeader.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderHeight = mHeader.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		// Runs before the header is added so it starts fully hidden: mPull 0 gives a top padding
		// of -mHeaderHeight.
		updateHeader();
		addHeaderView(mHeader, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/**
	 * 结束刷新和加载更多
	 */
	public void stopRefresh() {
		mRefreshing = false;
		mPull = 0;
		updateHeader();
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText("查看更多");
	}

	// 用负的顶部内边距只露出头部的下面 mPull 像素
	private void updateHeader() {
		// Example: with a header height of 60 and mPull 20, the padding is -40 and only the bottom
		// 20 px show; with mPull 60 the header shows in full.
		mHeader.setPadding(0, (int) mPull - mHeaderHeight, 0, 0);
		mHeaderArrow.setVisibility(mRefreshing ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(mRefreshing ? "正在加载..." : mPull > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
	}

	private void startLoadMore() {
		if (!mLoading && mListener != null) {
			mLoading = true;
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = mLastY < 0 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only while not refreshing and while the header row (position 0) is first on
			// screen, and only once the finger moves down or the header is already out.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (mPull > 0 || dy > 0)) {
				mPulling = true;
				// Half the finger travel is applied, so moving 80 px down adds 40 px of header.
				// Pushing up never takes mPull below zero.
				mPull = Math.max(0, mPull + dy / 2);
				updateHeader();
				setSelection(0);
				return true;
			}
			break;
		default:// 松手
			mLastY = -1;
			if (mPulling) {
				mPulling = false;
				// Past the threshold the header snaps to its full height and stays there while
				// refreshing; otherwise it hides again.
				if (mPull > mHeaderHeight && mListener != null) {
					mRefreshing = true;
					mPull = mHeaderHeight;
					updateHeader();
					mListener.onRefresh();
				} else {
					mPull = 0;
					updateHeader();
				}
				// 拖动过的手势不再当作点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position includes the footer, so this fires only when scrolling settles with
		// the footer on screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
