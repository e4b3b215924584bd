/*
 * Checks UserPayment's choice of plan and payment method. pay opens a fresh screen, clicks the
 * given plan and method views, and waits for the expected toast after confirming; an id of 0 skips
 * that click. The first test checks the selection icons and that a month plan paid by Alipay ends
 * in a failure toast, since no payment completes here.
 */
package com.dh.mtkc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserPaymentTest extends ServerTestBase {

	private void pay(int plan, int way, final String told) throws Exception {
		UserPayment a = start(UserPayment.class, null).get();
		if (plan != 0)
			a.findViewById(plan).performClick();
		if (way != 0)
			a.findViewById(way).performClick();
		// Clearing old toasts stops one from the first pay call in a test from satisfying this
		// wait.
		ShadowToast.reset();
		a.findViewById(R.id.driver_sure_pay_rl).performClick();
		waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void monthByAlipayOpensThePaymentAndTellsItWasNotMade() throws Exception {
		login("13800000051", "per");
		UserPayment a = start(UserPayment.class, null).get();
		// Season is clicked before month to check that the later choice replaces the earlier one:
		// month gets pay_sure and season goes back to pay_default.
		a.findViewById(R.id.pay_season_rl).performClick();
		a.findViewById(R.id.pay_month_rl).performClick();
		a.findViewById(R.id.driver_payment_aliy_rl).performClick();
		assertEquals(R.drawable.pay_sure, shadowOf(((ImageView) a.findViewById(R.id.pay_select_month_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.pay_default, shadowOf(((ImageView) a.findViewById(R.id.pay_select_season_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.driver_single_select_sure, shadowOf(((ImageView) a.findViewById(R.id.driver_aliy_select_iv)).getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.driver_sure_pay_rl).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void refusesNoPlanOrNoMethod() throws Exception {
		login("13800000052", "per");
		pay(0, R.id.driver_payment_aliy_rl, "支付信息不完整");
		// The missing plan is reported before the missing method, so this call picks a plan and
		// leaves out the method.
		pay(R.id.pay_year_rl, 0, "请选择支付方式！");
	}
}
