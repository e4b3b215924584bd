/*
 * Checks the shipper's own goods list. A published goods must appear as a row showing its route,
 * weight and type. A pull-down and a tap on the last list child must each reload the list with the
 * goods published since. The details button must open DetailsActivity with the first goods' id,
 * and leaving before the list arrives must close the loading dialog.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.util.XListView;
import com.dh.mtkc.view.DetailsActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ShipperOrderFragmentTest extends ServerTestBase {

	/** 货主发布一条货源，返回货源 id（SippingActivity 同样的表单） */
	public static String publish(int userid, String origin, String end) {
		// Posts the same form fields SippingActivity sends, varying only the user and the route;
		// the weight of 5 is what the row later shows as surplus.
		return ServerTestBase.publish("userid", userid + "", "origin", origin, "end", end, "type", "块煤", "price", "120",
				"money", "300", "weight", "5", "baotime", "24", "goodsmobile", "13912345678");
	}

	/**
	 * XListView wraps its adapter with header and footer views, so counting the wrapped adapter
	 * gives only the data rows; the tests read the first data row at outer position 1.
	 */
	static int rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void listsMyGoodsRefreshesAndOpensDetails() throws Exception {
		int userid = login("13900000001", "com").getUserid();
		String id = publish(userid, "山西省大同市", "河北省唐山市");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShipperOrderFragment())
				.commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final XListView list = (XListView) host.findViewById(R.id.listHD);
		waitFor(() -> list.getAdapter() != null && rows(list) == 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("山西省大同市", ((TextView) row.findViewById(R.id.way_start)).getText().toString());
		assertEquals("河北省唐山市", ((TextView) row.findViewById(R.id.way_end)).getText().toString());
		assertEquals("5", ((TextView) row.findViewById(R.id.surplus)).getText().toString());
		assertEquals("块煤", ((TextView) row.findViewById(R.id.way_type)).getText().toString());

		// 下拉刷新带出新发布的货源
		publish(userid, "内蒙古鄂尔多斯市", "天津市");
		long t = SystemClock.uptimeMillis();
		// The down, move and up events drag 390 pixels downward from near the top of the list,
		// which is what triggers the reload awaited below.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> rows(list) == 2);
		// 点“查看更多”也重新取回整张列表
		publish(userid, "陕西省榆林市", "山东省日照市");
		// The last laid-out child is taken as the list's footer.
		list.getChildAt(list.getChildCount() - 1).performClick();
		waitFor(() -> rows(list) == 3);

		// Row 1 is still the first goods published, so its details button must carry that goods
		// id.
		list.getAdapter().getView(1, null, list).findViewById(R.id.details).performClick();
		Intent it = shadowOf(host).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(id, it.getStringExtra("goods_id"));
	}

	@Test
	public void loadingDialogClosesWhenTheScreenIsLeftDuringTheLoad() throws Exception {
		login("13900000001", "com");
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// Holding the server's monitor keeps its reply back while the fragment starts and the host
		// is destroyed, so the destroy happens mid-load.
		synchronized (server) { // 列表未到就离开（例如转屏）
			host.get().getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ShipperOrderFragment()).commit();
			host.get().getSupportFragmentManager().executePendingTransactions();
			host.pause().stop().destroy();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
