/*
 * Opens OrderBXF the way a driver does, from the order details screen. It then checks the message
 * the pay row shows for each choice of payment method.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dh.mtkc.OrderTestBase;
import com.dh.mtkc.R;

import org.junit.Test;

public class OrderBXFTest extends OrderTestBase {

	/** 订单详情里点“购买保险” */
	private OrderBXF openFromDetails() throws Exception {
		DriverOrderDetalisActivity details = openDetails();
		details.findViewById(R.id.service_buyBXF).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(OrderBXF.class.getName(), intent.getComponent().getClassName());
		// The order number must arrive as the ORDER_NUMBER extra; the same intent then starts
		// OrderBXF, so the page sees it.
		assertEquals(order.getOrder_number(), intent.getStringExtra("ORDER_NUMBER"));
		return start(OrderBXF.class, intent).get();
	}

	@Test
	public void alipayGoesToPaymentWhichAnswersUnpaid() throws Exception {
		OrderBXF bxf = openFromDetails();
		bxf.findViewById(R.id.bxf_payment_aliy_rl).performClick();
		// The Alipay row must be chosen before paying; the pay row then reports payment failure.
		assertEquals("支付失败", click(bxf, R.id.bxf_rl));
	}

	@Test
	public void wechatIsNotOfferedYet() throws Exception {
		OrderBXF bxf = openFromDetails();
		bxf.findViewById(R.id.bxf_tencent_rl).performClick();
		assertEquals("微信支付，敬请期待！", click(bxf, R.id.bxf_rl));
	}

	@Test
	public void payingWithoutAMethodIsRefused() throws Exception {
		OrderBXF bxf = openFromDetails();
		// With no method chosen, the pay row asks for one instead of paying.
		assertEquals("请选择支付方式！", click(bxf, R.id.bxf_rl));
	}
}
