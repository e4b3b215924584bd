/*
 * Tests the driver's order lists, a current tab and a finished tab, in a bare FragmentActivity.
 * The first test takes orders and moves them on with OrderUnloading. It opens rows to check the
 * detail intent and the saved order id, switches tabs, and reloads through each footer. The second
 * test checks that the current list fills again after the activity is recreated. driver, goodsId,
 * order and takeOrder come from OrderTestBase.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.OrderTestBase;
import com.dh.mtkc.R;
import com.dh.mtkc.entity.impl.DriverGettingOrderImpl;
import com.dh.mtkc.entity.impl.DriverOrderUnloadImpl;
import com.dh.mtkc.view.DriverOrderDetalisActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DriverOrdersListTest extends OrderTestBase {

	/** 列表的第一条数据行（表头之后），还没有就返回 null */
	static View firstRow(FragmentActivity host, int listId) {
		ListView list = (ListView) host.findViewById(listId);
		// getChildAt gives null until rows are laid out, which the waits use as the sign that the
		// list has data.
		return list == null ? null : list.getChildAt(list.getHeaderViewsCount());
	}

	static Intent open(FragmentActivity host, View row) {
		// The click target is a layout inside the row, not the row itself.
		row.findViewById(R.id.driver_order_layout_rl).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(DriverOrderDetalisActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** 点列表底部的“查看更多”，等列表显示 n 行 */
	static void loadMore(FragmentActivity host, int listId, int n) throws Exception {
		// The footer is clicked through the grandparent of its hint text.
		ListView list = (ListView) host.findViewById(listId);
		((View) list.findViewById(R.id.xlistview_footer_hint_textview).getParent().getParent()).performClick();
		// n counts data rows only: adapter items minus headers and footers.
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
	}

	@Test
	public void currentAndFinishedTabsOpenTheirOrdersAndLoadMore() throws Exception {
		String finished = takeOrder();
		// Two OrderUnloading calls move an order on twice, after which this test expects it in the
		// finished list.
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), finished, 1); // 装货
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), finished, 1); // 卸货
		// A second order on the same goods stays current, and its id is kept to match the row.
		String current = DriverGettingOrderImpl.GettingOrderResult(app, driver.getUserid(), goodsId, "山西省", "太原市",
				"小店区", "1200", 112.55, 37.87).getId();

		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverOrdersList()).commit();
		waitFor(() -> firstRow(host, R.id.driver_get_cur_order_xl) != null
				&& firstRow(host, R.id.driver_get_his_order_xl) != null);

		View row = firstRow(host, R.id.driver_get_cur_order_xl);
		assertEquals("山西省太原市", ((TextView) row.findViewById(R.id.driver_order_route_tv)).getText().toString());
		assertEquals("120元/吨", ((TextView) row.findViewById(R.id.driver_order_price_tv)).getText().toString());
		Intent intent = open(host, row);
		assertEquals(current, intent.getStringExtra("good_id"));
		// Opening a row also stores its id under ORDERID in the driver_order_record_data
		// preferences.
		assertEquals(current, app.getSharedPreferences("driver_order_record_data", 0).getString("ORDERID", null));
		// ordertype is "0" for a current order and "3" for a finished one, as the two opens show.
		assertEquals("0", intent.getStringExtra("ordertype"));

		((ViewGroup) host.findViewById(R.id.service_ordertype_tw)).getChildAt(1).performClick();
		// Clicking the tab strip's second child switches the pager to page 1.
		assertEquals(1, ((ViewPager) host.findViewById(R.id.service_ordertype_viewPager)).getCurrentItem());
		intent = open(host, firstRow(host, R.id.driver_get_his_order_xl));
		assertEquals(finished, intent.getStringExtra("good_id"));
		assertEquals("3", intent.getStringExtra("ordertype"));

		// 未完成的那单装货、卸货后，两张表的“查看更多”显示服务器现在的订单
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), current, 1);
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), current, 1);
		// The finished list now holds both orders and the current list none; each footer click
		// fetches what the server has now.
		loadMore(host, R.id.driver_get_his_order_xl, 2);
		loadMore(host, R.id.driver_get_cur_order_xl, 0);
	}

	@Test
	public void bothTabsComeBackWhenTheActivityIsRecreated() throws Exception {
		takeOrder();
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverOrdersList()).commit();
		waitFor(() -> firstRow(c.get(), R.id.driver_get_cur_order_xl) != null);
		// recreate destroys and rebuilds the activity, and the fragment manager brings the
		// fragment back without it being added again.
		c.recreate(); // 如旋转屏幕
		waitFor(() -> firstRow(c.get(), R.id.driver_get_cur_order_xl) != null);
		assertEquals(order.getId(), open(c.get(), firstRow(c.get(), R.id.driver_get_cur_order_xl)).getStringExtra("good_id"));
	}
}
