/*
 * Drives DriverShipBack in three cases. A normal load must point its WebView at the return-goods
 * page. With the server stopped, the failure must end in a toast and a closed spinner. If the host
 * is destroyed before that failed reply is handled, no toast may appear.
 */
package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DriverShipBackTest extends ServerTestBase {

	@Test
	public void loadsTheReturnGoodsPage() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverShipBack()).commit();
		// The URL is set only after the fragment's request returns, so the wait covers both the
		// view existing and a URL having been loaded.
		waitFor(() -> host.findViewById(R.id.shipback_wv) != null
				&& shadowOf((WebView) host.findViewById(R.id.shipback_wv)).getLastLoadedUrl() != null);
		assertEquals("http://api.freight.example/api/index.php/page/shipback",
				shadowOf((WebView) host.findViewById(R.id.shipback_wv)).getLastLoadedUrl());
	}

	@Test
	public void aFailedRequestClosesTheSpinner() throws Exception {
		// Stopping the server first makes the fragment's request fail.
		server.stop();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverShipBack()).commit();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void leavingBeforeTheReplyShowsNothing() throws Exception {
		server.stop();
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverShipBack()).commit();
		// Running the transaction now starts the fragment and its request before the host is torn
		// down.
		c.get().getSupportFragmentManager().executePendingTransactions();
		c.pause().stop().destroy(); // 主线程还没处理回复
		// Once the fragment's background work has finished, the failure reply has come back, so a
		// missing toast means it was dropped rather than not yet shown.
		waitForWorkers(DriverShipBack.class);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
