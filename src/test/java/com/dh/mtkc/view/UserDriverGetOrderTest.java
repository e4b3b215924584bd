package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.mtkc.OrderTestBase;
import com.dh.mtkc.R;
import com.dh.mtkc.entity.impl.DriverOrderUnloadImpl;

import org.junit.Test;

public class UserDriverGetOrderTest extends OrderTestBase {

	@Test
	public void showsTheDriversFinishedOrders() throws Exception {
		String id = takeOrder();
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), id, 1); // 装货
		DriverOrderUnloadImpl.OrderUnloading(app, driver.getUserid(), id, 1); // 卸货
		UserDriverGetOrder records = start(UserDriverGetOrder.class, new Intent(app, UserDriverGetOrder.class)).get();
		assertEquals("接单记录", text(records, R.id.text_title));
		final ListView list = (ListView) records.findViewById(R.id.driver_get_order_xl);
		waitFor(() -> list.getChildAt(list.getHeaderViewsCount()) != null);
		TextView aim = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.driver_order_route_aim_tv);
		assertEquals("河北省石家庄市", aim.getText().toString());
		assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount());
	}
}
