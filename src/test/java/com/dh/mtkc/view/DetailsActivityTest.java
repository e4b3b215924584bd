/*
 * Exercises the goods details screen a shipper opens for one goods. It covers the details and
 * their 24-hour countdown, the service phone, and the three order lists as drivers take, load and
 * unload. It also covers the expiry dialog that offers republishing, and keeping state or closing
 * dialogs and timers when the screen is recreated or left. The server's goods map is edited by
 * reflection to backdate a goods. Holding the server's monitor delays its replies so a test can
 * act before data arrives.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ShipperTestBase;
import com.dh.mtkc.fragment.DetailsFragmentTGrab;
import com.dh.mtkc.fragment.DetailsFragmentTTransport;
import com.dh.mtkc.fragment.DetailsFragmentTUnload;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DetailsActivityTest extends ShipperTestBase {

	/** The list pages' loads end within their test, so no reply is handled after it. */
	@After
	public void letTheListPagesFinishLoading() throws Exception {
		// Each of the three list pages starts its own load, so each fragment class is waited on
		// separately.
		waitForWorkers(DetailsFragmentTGrab.class);
		waitForWorkers(DetailsFragmentTTransport.class);
		waitForWorkers(DetailsFragmentTUnload.class);
	}

	private DetailsActivity open(String goodsId) {
		return start(DetailsActivity.class, new Intent(app, DetailsActivity.class).putExtra("goods_id", goodsId)).get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void idle(int seconds) {
		// Advances the main looper's clock by the given seconds and runs what falls due, such as
		// countdown ticks; 0 runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The first row once the list has loaded and been laid out. */
	private static View row(final DetailsActivity d, int listId) throws Exception {
		final ListView list = (ListView) d.findViewById(listId);
		waitFor(() -> list.getChildCount() > 0);
		return list.getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	private void addedAgo(String goods, long millis) {
		// The server keeps goods in a map keyed by the integer id, so the string id is converted
		// before the lookup.
		Map<Integer, Map<String, Object>> held = (Map<Integer, Map<String, Object>>) ReflectionHelpers.getField(server, "goods");
		// addtime is rewritten as the local time millis ago in yyyy-MM-dd HH:mm:ss form; for
		// example, 25 * 3600000 = 90,000,000 ms puts it 25 hours back.
		held.get(Integer.valueOf(goods)).put("addtime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis)));
	}

	private static String dialled(DetailsActivity d) {
		// Requires a direct call rather than a dial and returns its tel: URI.
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	@Test
	public void detailsShowAndCountdownStartsOnlyOnceTheyArrive() throws Exception {
		shipper("13800000001", true);
		String goods = publish(3);
		final DetailsActivity d;
		synchronized (server) { // 服务器暂不应答：详情迟到
			d = open(goods);
			// Three seconds pass with no details: no dialog and an empty timer show the countdown
			// has not started without data.
			idle(3);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("", text(d.getWindow().getDecorView(), R.id.timeD));
		}
		final View page = d.getWindow().getDecorView();
		// Once the monitor is released, the held reply arrives and the details fill in.
		waitFor(() -> "山西省太原市煤矿".equals(text(page, R.id.details_start)));
		assertEquals("河北省唐山市港口", text(page, R.id.details_end));
		assertEquals("中块", text(page, R.id.details_type));
		assertEquals("3", text(page, R.id.details_weight));
		assertEquals("3", text(page, R.id.details_residue));
		idle(1);
		// A goods published moments ago has almost 24 hours left, so after one more second the
		// timer reads 23:59:5x; the message argument shows the actual text on failure.
		assertTrue(text(page, R.id.timeD), text(page, R.id.timeD).startsWith("23:59:5"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The server still answers code 200 for these details, unlike the 103 after expiry below.
		assertEquals(200, api("goods/details?userid=" + shipper.getUserid() + "&goods_id=" + goods).getInt("code"));
	}

	@Test
	public void phoneTappedBeforeTheServiceNumberArrivesDialsNothing() throws Exception {
		shipper("13800000001", true);
		String goods = publish(1);
		DetailsActivity d;
		synchronized (server) { // 客服电话尚未到达
			d = open(goods);
			// The tap happens while the reply carrying the service number is held back.
			d.findViewById(R.id.button_phone).performClick();
		}
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void ordersAreListedAsDriversTakeLoadAndUnloadThem() throws Exception {
		shipper("13800000001", true);
		String goods = publish(3);
		JSONObject grabbed = takeOrder("13900000001", "晋A11111", goods, 37.9, 112.6);
		JSONObject loaded = takeOrder("13900000002", "晋A22222", goods, 38.0, 112.7);
		JSONObject unloaded = takeOrder("13900000003", "晋A33333", goods, 38.1, 112.8);
		// One transport call moves the second order to the in-transport list; two move the third
		// to the unloaded list.
		api("order/transport?order_id=" + loaded.getInt("id"));
		api("order/transport?order_id=" + unloaded.getInt("id"));
		api("order/transport?order_id=" + unloaded.getInt("id"));

		final DetailsActivity d = open(goods);
		waitFor(() -> ReflectionHelpers.getField(d, "callnum") != null); // 客服电话到达时页面不显示
		// With the number loaded, the phone button calls the service line.
		d.findViewById(R.id.button_phone).performClick();
		assertEquals("tel:4000123456", dialled(d));

		((TabWidget) d.findViewById(R.id.details_tabW)).getChildTabViewAt(1).performClick();
		View row = row(d, R.id.grab_list);
		assertEquals(grabbed.getString("order_number"), text(row, R.id.grab_TM_id));
		assertEquals("晋A11111", text(row, R.id.plate_nums));
		assertEquals("85", text(row, R.id.grab_price));
		row.findViewById(R.id.grab_dirver_call).performClick();
		assertEquals("tel:13900000001", dialled(d));

		TabWidget lists = (TabWidget) d.findViewById(R.id.details2_tabW);
		// Inner tabs 1 and 2 switch to the in-transport and unloaded lists.
		lists.getChildTabViewAt(1).performClick();
		row = row(d, R.id.transport_list);
		assertEquals(loaded.getString("order_number"), text(row, R.id.transport_TM_id));
		assertEquals("晋A22222", text(row, R.id.car_num));
		assertEquals("85", text(row, R.id.transport_price));
		assertEquals(12, ((SeekBar) row.findViewById(R.id.transport_seekbar)).getProgress());
		row.findViewById(R.id.transport_dirver_call).performClick();
		assertEquals("tel:13900000002", dialled(d));

		lists.getChildTabViewAt(2).performClick();
		row = row(d, R.id.unload_list);
		assertEquals(unloaded.getString("order_number"), text(row, R.id.unload_TM_id));
		assertEquals("晋A33333", text(row, R.id.unload_nums));
		assertEquals("85", text(row, R.id.unload_price));
		row.findViewById(R.id.unload_dirver_call).performClick();
		assertEquals("tel:13900000003", dialled(d));
	}

	@Test
	public void expiredGoodsIsRemovedAndRepublishingOffered() throws Exception {
		shipper("13800000001", true);
		String goods = publish(3);
		addedAgo(goods, 25 * 3600000L); // 货源 25 小时前发布（保留 24 小时）

		final DetailsActivity d = open(goods);
		final View page = d.getWindow().getDecorView();
		waitFor(() -> "山西省太原市煤矿".equals(text(page, R.id.details_start)));
		// One countdown tick lets the screen act on the expiry.
		idle(1);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(again);
		assertEquals("是否重新发出剩余货物", shadowOf(again).getMessage().toString());
		waitFor(() -> "您的货单已过时".equals(ShadowToast.getTextOfLatestToast()));
		// After expiry the server answers 103 instead of 200 for the same request.
		assertEquals(103, api("goods/details?userid=" + shipper.getUserid() + "&goods_id=" + goods).getInt("code"));

		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the click's queued work without moving the clock.
		idle(0);
		Intent sipping = shadowOf(d).getNextStartedActivity();
		assertEquals(SippingActivity.class.getName(), sipping.getComponent().getClassName());
		// The republish intent carries the start, end, type and residue read from the page.
		assertEquals("山西省太原市煤矿", sipping.getStringExtra("details_start"));
		assertEquals("河北省唐山市港口", sipping.getStringExtra("details_end"));
		assertEquals("中块", sipping.getStringExtra("details_type"));
		assertEquals("3", sipping.getStringExtra("details_residue"));
	}

	@Test
	public void pagesKeepTheirGoodsWhenTheScreenIsRecreated() throws Exception {
		shipper("13800000001", true);
		String goods = publish(3);
		JSONObject loaded = takeOrder("13900000002", "晋A22222", goods, 38.0, 112.7);
		api("order/transport?order_id=" + loaded.getInt("id"));
		ActivityController<DetailsActivity> c = start(DetailsActivity.class,
				new Intent(app, DetailsActivity.class).putExtra("goods_id", goods));
		((TabWidget) c.get().findViewById(R.id.details_tabW)).getChildTabViewAt(1).performClick();
		((TabWidget) c.get().findViewById(R.id.details2_tabW)).getChildTabViewAt(1).performClick();
		// Waiting for a row ensures the list had loaded before the recreate.
		row(c.get(), R.id.transport_list);

		final DetailsActivity d = c.recreate().get(); // 例如转屏
		final View page = d.getWindow().getDecorView();
		waitFor(() -> "山西省太原市煤矿".equals(text(page, R.id.details_start)));
		// The recreated screen must reload the same goods and show the same order, although no tab
		// is clicked again.
		assertEquals(loaded.getString("order_number"), text(row(d, R.id.transport_list), R.id.transport_TM_id));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void ordersPagerKeepsThreePagesWhenItsViewIsRebuilt() throws Exception {
		shipper("13800000001", true);
		DetailsActivity d = open(publish(3));
		// Index 1 of the fragments list is the orders fragment holding the inner pager.
		Fragment orders = ((List<Fragment>) ReflectionHelpers.getField(d, "fragments")).get(1);
		// Detaching and then attaching destroys and recreates the fragment's view, rebuilding the
		// ViewPager and its adapter.
		d.getSupportFragmentManager().beginTransaction().detach(orders).commit();
		d.getSupportFragmentManager().executePendingTransactions();
		d.getSupportFragmentManager().beginTransaction().attach(orders).commit();
		d.getSupportFragmentManager().executePendingTransactions();
		idle(0);
		assertEquals(3, ((ViewPager) orders.getView().findViewById(R.id.details2_viewPager)).getAdapter().getCount());
	}

	@Test
	public void loadingDialogsCloseWhenTheScreenIsLeftDuringTheLoad() throws Exception {
		shipper("13800000001", true);
		String goods = publish(3);
		synchronized (server) { // 列表未到就离开（例如转屏）
			start(DetailsActivity.class, new Intent(app, DetailsActivity.class).putExtra("goods_id", goods))
					.pause().stop().destroy();
		}
		assertEquals(2, ShadowDialog.getShownDialogs().size()); // 已抢单、运输中两页
		// Each loading dialog must be dismissed even though its list never arrived.
		for (Dialog loading : ShadowDialog.getShownDialogs()) {
			assertFalse(loading.isShowing());
		}
	}

	@Test
	public void countdownStopsWhenTheScreenIsLeft() throws Exception {
		shipper("13800000001", true);
		String goods = publish(3);
		// 24 * 3600000 - 3000 = 86,397,000 ms ago, which is three seconds short of the 24-hour
		// mark.
		addedAgo(goods, 24 * 3600000L - 3000); // 还剩 3 秒
		ActivityController<DetailsActivity> c = start(DetailsActivity.class,
				new Intent(app, DetailsActivity.class).putExtra("goods_id", goods));
		final View page = c.get().getWindow().getDecorView();
		waitFor(() -> "山西省太原市煤矿".equals(text(page, R.id.details_start)));
		c.pause().stop().destroy();
		// Five seconds carry the clock past the expiry point, so a countdown still running would
		// have raised the expiry dialog.
		idle(5);
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // 不再给已关的页面弹框
	}
}
