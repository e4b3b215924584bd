/*
 * Tests a driver's preferred routes. UserPreferRote lists the saved routes and UserPreferRoteCity
 * picks a start and an end for one. pick answers each SelectPCAList request by checking the intent
 * started for a result and feeding an address back. choose then confirms and waits for
 * UserPreferRote to be started. Server state is read back directly with
 * UserPreferRoteGetPCA.GetLikeDate or seeded with ShipperGoodsSend.sendPost. The tests cover
 * adding and editing a route, the add button hiding at seven routes, and a failed save keeping the
 * address screen.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.engine.ShipperGoodsSend;
import com.dh.mtkc.engine.impl.UserPreferRoteGetPCA;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.entity.UserPerferRoteSEBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UserPreferRoteTest extends ServerTestBase {

	private ListView list(final UserPreferRote a, final int rows) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.per_rote_list);
		// The adapter is set after the server answers, so the wait needs both an adapter and the
		// exact count. That way a wait for 0 rows also proves the list has loaded.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** 起点、终点各经 SelectPCAList 选取（按它返回的结果作答），确定后等回到列表 */
	private void choose(Intent open, String from, String to) throws Exception {
		UserPreferRoteCity c = start(UserPreferRoteCity.class, open).get();
		// ADDRESSTYPE is "0" for the start and "1" for the end.
		pick(c, R.id.driver_per_ori_ll, "0", from);
		pick(c, R.id.driver_per_end_ll, "1", to);
		assertEquals(from, ((TextView) c.findViewById(R.id.driver_per_ori_tv)).getText().toString());
		assertEquals(to, ((TextView) c.findViewById(R.id.driver_per_end_tv)).getText().toString());
		// Clearing the queue makes next() return the intent started by OK, not one left over from
		// the SelectPCAList requests.
		shadowOf(c).clearNextStartedActivities();
		c.findViewById(R.id.per_order_ok).performClick();
		assertEquals(UserPreferRote.class.getName(), next(c).getComponent().getClassName());
	}

	private void pick(Activity c, int row, String type, String address) {
		c.findViewById(row).performClick();
		ShadowActivity sc = shadowOf(c);
		Intent ask = sc.getNextStartedActivityForResult().intent;
		assertEquals(SelectPCAList.class.getName(), ask.getComponent().getClassName());
		assertEquals(type, ask.getStringExtra("ADDRESSTYPE"));
		sc.receiveResult(ask, 0, new Intent().putExtra("ADDRESS", address).putExtra("ADDRESSTYPE", type));
	}

	private Intent next(final Activity a) throws Exception {
		final Intent[] got = new Intent[1];
		// The lambda cannot assign a local variable, so the intent is kept in a one-element array.
		// getNextStartedActivity removes each intent it returns, which is why the one that passed
		// the test is saved.
		waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		return got[0];
	}

	@Test
	public void addsARouteThenEditsItsRow() throws Exception {
		UserInfo me = login("13800000041", "per");
		UserPreferRote a = start(UserPreferRote.class, null).get();
		list(a, 0);
		a.findViewById(R.id.per_rote_btn).performClick();
		Intent add = next(a);
		// The add button passes id 0 when the list is empty.
		assertEquals(0, add.getIntExtra("id", -1));
		choose(add, "山西省太原市", "河北省唐山市");

		// A new instance reloads the list from the server and shows the added route.
		UserPreferRote b = start(UserPreferRote.class, null).get();
		ListView lv = list(b, 1);
		// The row is built through the adapter directly, so it does not depend on the ListView
		// having laid out its children.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("山西省太原市", ((TextView) row.findViewById(R.id.per_order_item_start)).getText().toString());
		assertEquals("河北省唐山市", ((TextView) row.findViewById(R.id.per_order_item_end)).getText().toString());
		row.findViewById(R.id.edt_tbn).performClick();
		Intent edit = next(b);
		// Editing the first row passes editid 0.
		assertEquals(0, edit.getIntExtra("editid", -1));
		choose(edit, "山西省大同市", "河北省邯郸市");

		List<UserPerferRoteSEBean> routes = UserPreferRoteGetPCA.GetLikeDate(me.getUserid());
		// Still one route after the edit, so the edit replaced the route rather than adding a
		// second one.
		assertEquals(1, routes.size());
		assertEquals("山西省大同市", routes.get(0).getStart());
		assertEquals("河北省邯郸市", routes.get(0).getEnd());
	}

	@Test
	public void sevenSavedRoutesHideTheAddButton() throws Exception {
		UserInfo me = login("13800000042", "per");
		for (int i = 0; i < 7; i++) { // 如 UserPreferRoteCity 的确定
			List<NameValuePair> route = new ArrayList<NameValuePair>();
			route.add(new BasicNameValuePair("start", "山西省太原市"));
			route.add(new BasicNameValuePair("end", "河北省唐山市"));
			route.add(new BasicNameValuePair("id", String.valueOf(i)));
			// Posts routes with ids 0 to 6 to the user's hobby endpoint, the same request the OK
			// button sends.
			ShipperGoodsSend.sendPost("http://mtkc.example/api/index.php/user/hobby/?userid=" + me.getUserid(), route);
		}
		UserPreferRote a = start(UserPreferRote.class, null).get();
		list(a, 7);
		// With seven saved routes the add button is GONE, so it also takes up no space.
		assertEquals(View.GONE, a.findViewById(R.id.per_rote_btn).getVisibility());
	}

	@Test
	public void aRouteTheServerDidNotSaveKeepsTheAddressScreen() throws Exception {
		login("13800000043", "per");
		UserPreferRoteCity c = start(UserPreferRoteCity.class, new Intent().putExtra("id", 0)).get();
		pick(c, R.id.driver_per_ori_ll, "0", "山西省太原市");
		pick(c, R.id.driver_per_end_ll, "1", "河北省唐山市");
		// The server is stopped only after both picks, which never contact it, so only the save
		// request fails.
		server.stop();
		shadowOf(c).clearNextStartedActivities();
		c.findViewById(R.id.per_order_ok).performClick();
		waitFor(() -> "保存失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// No UserPreferRote is started and the screen stays open, so the chosen addresses are
		// kept.
		assertNull(shadowOf(c).getNextStartedActivity());
		assertFalse(c.isFinishing());
	}
}
