/*
 * Checks that TestRoad fills its start and end rows from SelectAimPoint. pick taps a row and
 * confirms the picker was asked with the given pointtype. It builds the picker from that same
 * intent, clicks the province and then the city in its list, and hands the picker's result code
 * and intent back to TestRoad as if it had returned.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;
import com.dh.mtkc.entity.AreaBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class TestRoadTest extends ServerTestBase {

	/** 点 TestRoad 的一行，在 SelectAimPoint 里先选省再选市，把结果交回 TestRoad */
	static void pick(TestRoad road, int row, String pointtype, String province, String city) throws Exception {
		road.findViewById(row).performClick();
		Intent asked = shadowOf(road).getNextStartedActivity();
		assertEquals(SelectAimPoint.class.getName(), asked.getComponent().getClassName());
		assertEquals(pointtype, asked.getStringExtra("pointtype"));
		// Building from the captured intent gives the picker the pointtype that TestRoad sent.
		SelectAimPoint picker = Robolectric.buildActivity(SelectAimPoint.class, asked).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
		for (String name : new String[] { province, city }) {
			// The same list view shows cities once a province is tapped, so each name is awaited
			// separately; index returns -1 until the name appears.
			waitFor(() -> list.getAdapter() != null && index(list, name) >= 0);
			list.performItemClick(null, index(list, name), 0);
		}
		ShadowActivity shadow = shadowOf(picker);
		// The result code and intent the picker set are forwarded unchanged.
		shadowOf(road).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
	}

	/**
	 * Linear search by AreaBean name; it returns -1 when the name is absent, including when the
	 * adapter is empty.
	 */
	static int index(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((AreaBean) list.getAdapter().getItem(i)).getName().equals(name))
				return i;
		return -1;
	}

	@Test
	public void pickingStartAndEndShowsTheirCities() throws Exception {
		TestRoad road = start(TestRoad.class, null).get();
		pick(road, R.id.start_rl, "0", "山西省", "大同市");
		assertEquals("大同市", ((TextView) road.findViewById(R.id.start_point_tv)).getText().toString());
		pick(road, R.id.end_rl, "1", "河北省", "唐山市");
		assertEquals("唐山市", ((TextView) road.findViewById(R.id.end_point_tv)).getText().toString());
		// getCityInfo is static and still holds the start city after the end was picked.
		assertEquals("大同市", TestRoad.getCityInfo());
	}
}
