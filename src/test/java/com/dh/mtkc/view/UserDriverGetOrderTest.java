/*
 * Exercises the driver's order-record screen, UserDriverGetOrder, against the test server. Each
 * test finishes orders with two OrderUnloading calls, opens the screen, and counts the ListView
 * rows that are neither header nor footer views. Row counts are always written as headers + n +
 * footers, so the checks hold however many header or footer views the list adds. The last test
 * stops the server first, so both the pull-down refresh and the "load more" tap fail, and it
 * checks that the footer hint ends back at 查看更多.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.OrderTestBase;
import com.dh.mtkc.R;
import com.dh.mtkc.entity.impl.DriverGettingOrderImpl;
import com.dh.mtkc.entity.impl.DriverOrderUnloadImpl;

import org.junit.Test;

public class UserDriverGetOrderTest extends OrderTestBase {

	@Test
	public void showsTheDriversFinishedOrders() throws Exception {
		String id = takeOrder();
		// The same call runs twice with the same arguments. Going by the inline comments, the
		// first call marks loading and the second marks unloading. Both run before the screen
		// opens, so the order is already finished when the list first loads.
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), id, 1); // 装货
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), id, 1); // 卸货
		UserDriverGetOrder records = start(UserDriverGetOrder.class, new Intent(app, UserDriverGetOrder.class)).get();
		assertEquals("接单记录", text(records, R.id.text_title));
		final ListView list = (ListView) records.findViewById(R.id.driver_get_order_xl);
		// Rows arrive asynchronously, so wait until a child exists just past the header views
		// before reading it.
		waitFor(() -> list.getChildAt(list.getHeaderViewsCount()) != null);
		TextView aim = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.driver_order_route_aim_tv);
		assertEquals("河北省石家庄市", aim.getText().toString());
		// Exactly one data row is expected. For example, with 1 header and 1 footer the count must
		// be 3.
		assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount());
	}

	/** 点列表底部的“查看更多” */
	private static void loadMore(UserDriverGetOrder records) {
		((View) records.findViewById(R.id.xlistview_footer_hint_textview).getParent().getParent()).performClick();
	}

	@Test
	public void loadMoreShowsAnOrderFinishedSinceTheScreenOpened() throws Exception {
		String first = takeOrder();
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), first, 1);
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), first, 1);
		UserDriverGetOrder records = start(UserDriverGetOrder.class, new Intent(app, UserDriverGetOrder.class)).get();
		final ListView list = (ListView) records.findViewById(R.id.driver_get_order_xl);
		// Wait for the first load to show one row before finishing the second order, so the second
		// order can only reach the list through "load more".
		waitFor(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
		String second = DriverGettingOrderImpl.GettingOrderResult(app, driver.getUserid(), goodsId, "山西省", "太原市",
				"小店区", "1200", 112.55, 37.87).getId();
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), second, 1);
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), second, 1);
		loadMore(records);
		// Load more must raise the count by one. For example, with 1 header and 1 footer it goes
		// from 3 to 4.
		waitFor(() -> list.getCount() == list.getHeaderViewsCount() + 2 + list.getFooterViewsCount());
	}

	@Test
	public void loadMoreWithTheServerDownKeepsTheScreen() throws Exception {
		// The server is stopped before the screen starts, so its first load fails too.
		server.stop();
		final UserDriverGetOrder records = start(UserDriverGetOrder.class, new Intent(app, UserDriverGetOrder.class)).get();
		ListView list = (ListView) records.findViewById(R.id.driver_get_order_xl);
		// 空表下拉刷新（也失败），表底的“查看更多”出现
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			// The arguments are obtain(downTime, eventTime, action, x, y, metaState). x stays at
			// 10 while y goes 10 → 400 → 400, a 390 px downward drag that starts a
			// pull-to-refresh.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		// The footer hint view is only found after that refresh, so the test waits for it before
		// reading it.
		waitFor(() -> records.findViewById(R.id.xlistview_footer_hint_textview) != null);
		final TextView hint = (TextView) records.findViewById(R.id.xlistview_footer_hint_textview);
		loadMore(records);
		// After the failed load the hint must return to 查看更多 and the screen must stay open.
		waitFor(() -> "查看更多".equals(hint.getText().toString()));
	}
}
