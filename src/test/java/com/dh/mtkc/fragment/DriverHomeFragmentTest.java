/*
 * Drives the driver's home board in UserHomeTab_Car and the route pickers against the server. Each
 * test starts with a simulated GPS fix, a shipper who has published one load from Taiyuan and one
 * from Nanjing, and a logged-in driver whose board shows both rows. The tests check row contents
 * and the distance gate on the take button, pull-to-refresh and load-more, taking a load and being
 * refused one, and the SelectAddressActivity and SelectPCAList filter flow. They also check that
 * the ad thread ends and that the area picker survives a server it cannot reach.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.engine.GetJsonData;
import com.dh.mtkc.entity.City;
import com.dh.mtkc.entity.AreaBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.impl.DriverGettingOrderImpl;
import com.dh.mtkc.util.HorizontalListView;
import com.dh.mtkc.util.XListView;
import com.dh.mtkc.view.DriverOrderDetalisActivity;
import com.dh.mtkc.view.OrderSuccess;
import com.dh.mtkc.view.SelectAddressActivity;
import com.dh.mtkc.view.SelectPCAList;
import com.dh.mtkc.view.UserHomeTab_Car;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.NetUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A tall screen keeps more rows laid out, which matters because row() reads the list's child views
 * and only laid-out rows exist as children.
 */
@Config(qualifiers = "h1200dp")
public class DriverHomeFragmentTest extends ServerTestBase {
	/**
	 * Kept because the local publish helper posts goods under this shipper's id.
	 */
	private UserInfo shipper;
	private UserHomeTab_Car home;
	private XListView board;

	@Before
	public void openBoard() throws Exception {
		// 设备在太原以南约 47 km：太原发的货在 200 km 内，南京发的在外
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled and the fix simulated before the activity starts, so the board
		// has a location when it first loads.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.45);
		fix.setLongitude(112.5);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		shipper = login("13900000001", "com");
		publish("山西省太原市", "北京市", "1");
		publish("江苏省南京市", "山东省济南市", "2");
		// The driver logs in last, so the saved current user is the driver when the board opens.
		login("13800000001", "per");
		home = start(UserHomeTab_Car.class, new Intent().putExtra("requestCode", 0)).get();
		board = (XListView) home.findViewById(R.id.order_book_list_xlv);
		// Both loads must be on the board before any test body runs; waitFor pumps the main looper
		// so the fetched result gets delivered.
		waitFor(() -> rows() == 2);
	}

	@Test
	public void boardShowsAdsLoadsAndGatesFarOnes() throws Exception {
		assertEquals("首页", ((TextView) home.findViewById(R.id.title_content_tv)).getText().toString());
		ViewPager ads = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor(() -> ads.getAdapter() != null);
		// Three ad pages and three indicator children are expected together.
		assertEquals(3, ads.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		// Rows keep publish order: the Taiyuan load is the near one and the Nanjing load the far
		// one.
		View near = row(0), far = row(1);
		assertEquals("山西省太原市", text(near, R.id.driver_destination_tv));
		assertEquals("北京市", text(near, R.id.driver_driver_aim_tv));
		// 120 is the price publish sends, and the car count shows the weight field, which holds
		// the cars argument "1".
		assertEquals("120元/吨", text(near, R.id.driver_fare_tv));
		assertEquals("1辆", text(near, R.id.order_carnum_tv));
		assertEquals("煤种：原煤", text(near, R.id.driver_coal_type_tv));
		View coal = ((HorizontalListView) near.findViewById(R.id.item_coal_hl)).getChildAt(0);
		// 5500 is the heat value publish sends; the first attribute row joins its name and number.
		assertEquals("发热量 5500", text(coal, R.id.attr_nam_tv) + " " + text(coal, R.id.attr_num_tv));
		assertEquals(R.drawable.driver_order_button_bg_iv, button(near));
		// The gate is checked both ways: the far row gets the negative drawable and no click
		// listener, so it cannot be taken.
		assertEquals(R.drawable.driver_order_button_bg_neg_iv, button(far));
		assertTrue(near.findViewById(R.id.driver_2order).hasOnClickListeners());
		assertFalse(far.findViewById(R.id.driver_2order).hasOnClickListeners());
	}

	@Test
	public void pullToRefreshAndLoadMoreCallTheListener() throws Exception {
		// Published before the pull, so the refresh has a third row to find.
		publish("山西省大同市", "河北省唐山市", "1");
		TextView hint = (TextView) board.findViewById(R.id.xlistview_header_hint_textview);
		long t = SystemClock.uptimeMillis();
		// A drag from y=10 to y=400 pulls the header 390 px down. The UP starts loading at once,
		// so the hint changes before any reply comes back.
		board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
		board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		assertEquals("正在加载...", hint.getText().toString());
		waitFor(() -> rows() == 3);
		// Once the reload is done the header is back to its pull hint.
		assertEquals("下拉刷新", hint.getText().toString());
		publish("山西省太原市", "河北省唐山市", "1");
		// The footer's clickable view is two levels above its hint text, so the click goes to that
		// grandparent.
		TextView more = (TextView) board.findViewById(R.id.xlistview_footer_hint_textview);
		((View) more.getParent().getParent()).performClick();
		assertEquals("正在加载...", more.getText().toString());
		// The footer text and the fourth row are waited for together, so the check cannot pass
		// while the footer is still loading.
		waitFor(() -> "查看更多".equals(more.getText().toString()) && rows() == 4);
	}

	@Test
	public void takingANearLoadShowsTheOrderNumberAndOpensItsDetails() throws Exception {
		row(0).findViewById(R.id.driver_2order).performClick();
		// Taking runs in the background, so the test waits for a started activity instead of
		// reading it straight away.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent done = shadowOf(home).getNextStartedActivity();
		OrderSuccess success = start(OrderSuccess.class, done).get();
		String number = text(success.getWindow().getDecorView(), R.id.driver_goodid_tv);
		// The first order of the run must end in 000001 after an eight-digit prefix.
		assertTrue(number, number.matches("\\d{8}000001"));
		waitFor(() -> rows() == 1); // 唯一的空位已被占，列表重新加载
		success.findViewById(R.id.driver_order_suc_ll).performClick();
		Intent details = shadowOf(success).getNextStartedActivity();
		assertEquals(DriverOrderDetalisActivity.class.getName(), details.getComponent().getClassName());
		// Goods id 1 is the Taiyuan load, the first one published in the setup.
		assertEquals("1", details.getStringExtra("good_id"));
	}

	@Test
	public void aFullLoadIsRefusedWithTheServersMessage() throws Exception {
		UserInfo other = login("13800000002", "per");
		// Another driver takes goods 1's only vehicle slot through the API first. The board has
		// not reloaded, so it still shows the row, but the server refuses the tap.
		assertTrue(DriverGettingOrderImpl.GettingOrderResult(app, other.getUserid(), "1", null, null, null, "0", 112.55,
				37.87) != null);
		row(0).findViewById(R.id.driver_2order).performClick();
		// The server's refusal reaches the user only as a toast.
		waitFor(() -> "该货源车辆已满".equals(ShadowToast.getTextOfLatestToast()));
		// A refused take starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void filterByRoutePicksProvinceThenCityAndReloadsFromSelectList() throws Exception {
		home.findViewById(R.id.title_select_car_rl).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		SelectAddressActivity select = start(SelectAddressActivity.class, open).get();
		select.findViewById(R.id.ori_province_rl).performClick();
		pick(select, "山西省", "太原市");
		select.findViewById(R.id.end_province_rl).performClick();
		pick(select, "北京市", null); // 直辖市选了省就返回
		assertEquals("山西省太原市", text(select.getWindow().getDecorView(), R.id.ori_province_tv));
		assertEquals("北京市", text(select.getWindow().getDecorView(), R.id.end_province_tv));
		select.findViewById(R.id.sure_rl).performClick();
		// Results are handed back by hand, because activities built separately under Robolectric
		// do not pass results to each other.
		shadowOf(home).receiveResult(open, 0, shadowOf(select).getResultIntent());
		// Only the Taiyuan to Beijing load matches the chosen route.
		waitFor(() -> rows() == 1);
		assertEquals("北京市", text(row(0), R.id.driver_driver_aim_tv));
	}

	@Test
	public void cancellingTheFilterReloadsTheWholeBoard() throws Exception {
		home.findViewById(R.id.title_select_car_rl).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		SelectAddressActivity select = start(SelectAddressActivity.class, open).get();
		// Published while the picker is open, so a full reload after cancelling shows three rows
		// instead of two.
		publish("山西省大同市", "河北省唐山市", "1");
		select.findViewById(R.id.negative_rl).performClick();
		shadowOf(home).receiveResult(open, 0, shadowOf(select).getResultIntent());
		waitFor(() -> rows() == 3);
	}

	@Test
	public void theAdThreadEndsWhenTheBoardIsDestroyed() throws Exception {
		ViewPager ads = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor(() -> ads.getAdapter() != null);
		// The fragment is found by its class name used as a tag, and its ad thread is read by
		// reflection from thread_ads.
		DriverHomeFragment board = (DriverHomeFragment) home.getSupportFragmentManager()
				.findFragmentByTag(DriverHomeFragment.class.getName());
		Thread autoplay = ReflectionHelpers.getField(board, "thread_ads");
		assertTrue(autoplay.isAlive());
		home.getSupportFragmentManager().beginTransaction().remove(board).commit();
		// Removing the fragment must end the thread; if it keeps running, waitFor fails after 15
		// s.
		waitFor(() -> !autoplay.isAlive());
	}

	@Test
	public void confirmingWithNoPlaceChosenAsksForNoRoute() throws Exception {
		SelectAddressActivity select = start(SelectAddressActivity.class, new Intent()).get();
		select.findViewById(R.id.sure_rl).performClick();
		// With nothing chosen, the result is an empty origin and an empty destination joined by a
		// colon.
		assertEquals(":", shadowOf(select).getResultIntent().getStringExtra("ADDRESS"));
	}

	@Test
	public void backingOutOfTheDestinationPickerKeepsTheOrigin() throws Exception {
		SelectAddressActivity select = start(SelectAddressActivity.class, new Intent()).get();
		select.findViewById(R.id.ori_province_rl).performClick();
		pick(select, "山西省", "太原市");
		select.findViewById(R.id.end_province_rl).performClick();
		Intent ask = shadowOf(select).getNextStartedActivity();
		SelectPCAList pca = start(SelectPCAList.class, ask).get();
		pca.findViewById(R.id.back_all_rl).performClick();
		shadowOf(select).receiveResult(ask, 0, shadowOf(pca).getResultIntent());
		select.findViewById(R.id.sure_rl).performClick();
		// Backing out of the second picker leaves the destination empty, so nothing follows the
		// colon.
		assertEquals("山西省太原市:", shadowOf(select).getResultIntent().getStringExtra("ADDRESS"));
	}

	@Test
	public void aProvinceTappedWhileAnotherOnesCitiesLoadIsTakenAsTheProvince() throws Exception {
		SelectPCAList pca = start(SelectPCAList.class, new Intent().putExtra("ADDRESSTYPE", "0")).get();
		ListView list = (ListView) pca.findViewById(R.id.address_list);
		tap(list, "山西省");
		Handler h = ReflectionHelpers.getStaticField(SelectPCAList.class, "handler");
		// The static handler is polled without idling the main looper, so message 1 stays queued
		// and unhandled while the list still shows provinces.
		for (long end = System.currentTimeMillis() + 15000; !h.hasMessages(1); Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end); // 山西的市已到，列表仍是省
		// The position is fixed at 7 because tap would idle the looper and deliver the pending
		// cities first.
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7); // 河北省
		tap(list, "唐山市");
		// The address is the province followed by the city.
		assertEquals("河北省唐山市", shadowOf(pca).getResultIntent().getStringExtra("ADDRESS"));
	}

	@Test
	public void areaPickerFirstOpenedWithTheServerDownDoesNotCrash() throws Exception {
		// The static adapter would otherwise survive from earlier tests in the same JVM.
		ReflectionHelpers.setStaticField(SelectPCAList.class, "addressSelectAdapter", null); // 本进程第一次打开
		System.setProperty("http.proxyPort", "1"); // 服务器连不上：空应答
		// Runs the check again so the changed port takes effect; @After clears the properties
		// afterwards anyway.
		NetUtil.checkNet(app);
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		// Uncaught exceptions on any thread, including the picker's workers, are collected instead
		// of ending the run, and the previous handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			// Only threads that appear after this snapshot are joined, each for up to 5 s, so
			// their crashes are recorded before the check.
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			start(SelectPCAList.class, new Intent().putExtra("ADDRESSTYPE", "0"));
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (!before.contains(t))
					t.join(5000);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(was);
		}
		// Comparing against "[]" puts any collected exceptions into the failure message.
		assertEquals("[]", crashes.toString());
	}

	// SelectPCAList：先点省，非直辖市再点市，把结果交回给选路线页
	private void pick(SelectAddressActivity select, String province, String city) throws Exception {
		// Each call takes the next started activity, so pick must follow the click that opened the
		// picker.
		Intent ask = shadowOf(select).getNextStartedActivity();
		SelectPCAList pca = start(SelectPCAList.class, ask).get();
		ListView list = (ListView) pca.findViewById(R.id.address_list);
		tap(list, province);
		if (city != null)
			tap(list, city);
		// The picker finishes itself after the last tap it needs, and only then is its result
		// passed on.
		assertTrue(pca.isFinishing());
		shadowOf(select).receiveResult(ask, 0, shadowOf(pca).getResultIntent());
	}

	private static void tap(ListView list, String name) throws Exception {
		// Waits until the adapter lists the name, since provinces and cities arrive later, then
		// clicks by position with a newly built view, not the on-screen row.
		waitFor(() -> position(list, name) >= 0);
		int i = position(list, name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static int position(ListView list, String name) {
		// A linear search by AreaBean name that returns -1 while there is no adapter or no match.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (((AreaBean) list.getAdapter().getItem(i)).getName().equals(name))
				return i;
		return -1;
	}

	// 和 SippingActivity 一样：距离和坐标来自 getAdressOne，再 POST goods/add
	private void publish(String origin, String end, String cars) {
		// The coordinates and kms come from getAdressOne's City for this route; price 120, heat
		// 5500 and the cars-as-weight value are what the board tests check.
		City c = GetJsonData.getAdressOne(origin, end);
		publish("originlog", c.getOrigin_lng(), "originlat", c.getOrigin_lat(), "endlog", c.getDestination_lng(),
				"endlat", c.getDestination_lat(), "origin", origin, "end", end, "userid", shipper.getUserid() + "",
				"origin_address", origin + "1号", "end_address", end + "2号", "kms", c.getDistan(), "price", "120",
				"type", "原煤", "money", "60", "heat", "5500", "sulfur", "0.8", "goodsmobile", "13900000001",
				"weight", cars, "car_type", "半挂", "baotime", "24");
	}

	private int rows() {
		// Counts data rows as adapter items minus headers and footers, and 0 before the adapter is
		// set.
		return board.getAdapter() == null ? 0
				: board.getAdapter().getCount() - board.getHeaderViewsCount() - board.getFooterViewsCount();
	}

	private View row(int i) {
		// A 50 ms idle lets pending layout run, so the child views match the data.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Children are only laid-out views, so the index is shifted by the header count and the
		// first visible position; a row that is not laid out gives null.
		return board.getChildAt(board.getHeaderViewsCount() + i - board.getFirstVisiblePosition());
	}

	private static int button(View row) {
		// Gives the resource id the drawable was created from, which tells the two button
		// backgrounds apart.
		return shadowOf(((ImageView) row.findViewById(R.id.driver_book_order_bg_iv)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
