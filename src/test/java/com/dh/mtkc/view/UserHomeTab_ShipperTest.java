package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.mtkc.R;
import com.dh.mtkc.ShipperTestBase;
import com.dh.mtkc.fragment.ShipperHomeFragment;

import org.junit.Test;

public class UserHomeTab_ShipperTest extends ShipperTestBase {

	@Test
	public void shipperHomeHasThreeTabsAndScanOpensQrScreen() throws Exception {
		shipper("13800000001", false);
		UserHomeTab_Shipper home = start(UserHomeTab_Shipper.class,
				new Intent(app, UserHomeTab_Shipper.class).putExtra("requestCode", 0)).get();
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.view_tab);
		assertEquals(3, tabs.getChildCount());
		assertTrue(tabs.getChildAt(0).isSelected());
		assertEquals("首页", ((TextView) home.findViewById(R.id.title_content_tv)).getText().toString());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof ShipperHomeFragment);

		TextView scan = (TextView) home.findViewById(R.id.title_select_car_tv);
		assertEquals("扫一扫", scan.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.title_select_car_rl).getVisibility());
		home.findViewById(R.id.title_select_car_rl).performClick();
		assertEquals(ShipperDimensionActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
