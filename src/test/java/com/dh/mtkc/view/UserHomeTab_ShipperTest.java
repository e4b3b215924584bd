/*
 * Opens the shipper home, UserHomeTab_Shipper, and checks its three tabs. The first tab starts
 * selected, with title 首页 and a ShipperHomeFragment in layout_content. assertTab then clicks each
 * tab, checks the label colours and the title, and looks for a view from that tab's content.
 * Finally it checks that the title-bar button reads 扫一扫 and starts ShipperDimensionActivity.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
		assertTab(home, 0, "首页", R.id.FHbtn);
		assertTab(home, 1, "订单", R.id.listHD);
		assertTab(home, 2, "我的", R.id.shipper_esc);
		// Clicking tab 0 again checks that returning to an already visited tab still switches
		// correctly.
		assertTab(home, 0, "首页", R.id.FHbtn);

		TextView scan = (TextView) home.findViewById(R.id.title_select_car_tv);
		assertEquals("扫一扫", scan.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.title_select_car_rl).getVisibility());
		home.findViewById(R.id.title_select_car_rl).performClick();
		assertEquals(ShipperDimensionActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	// 点第 i 个标签：它显出选中，标题跟着变，内容区显示该标签碎片的视图
	private static void assertTab(UserHomeTab_Shipper home, int i, String title, int viewId) {
		ViewGroup tabs = (ViewGroup) home.findViewById(R.id.view_tab);
		tabs.getChildAt(i).performClick();
		// Idling the main looper lets the fragment switch triggered by the click run before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (int j = 0; j < 3; j++) { // 选中的标签文字为蓝色，其余为灰色
			// The label is the second child of the first child of each tab view, so a change to
			// the tab layout breaks this path.
			TextView label = (TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(j)).getChildAt(0)).getChildAt(1);
			// getCurrentTextColor returns a full ARGB int, so the expected values include the
			// alpha byte.
			assertEquals(i == j ? 0xFF1E88E5 : 0xFF757575, label.getCurrentTextColor());
		}
		assertEquals(title, ((TextView) home.findViewById(R.id.title_content_tv)).getText().toString());
		View content = home.findViewById(R.id.layout_content);
		// The view is searched under layout_content, so it must sit inside the content area and be
		// visible.
		assertTrue(content.findViewById(viewId).isShown());
	}
}
