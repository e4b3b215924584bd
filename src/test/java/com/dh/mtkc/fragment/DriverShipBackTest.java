package com.dh.mtkc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.dh.mtkc.R;
import com.dh.mtkc.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DriverShipBackTest extends ServerTestBase {

	@Test
	public void loadsTheReturnGoodsPage() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DriverShipBack()).commit();
		waitFor(() -> host.findViewById(R.id.shipback_wv) != null
				&& shadowOf((WebView) host.findViewById(R.id.shipback_wv)).getLastLoadedUrl() != null);
		assertEquals("http://api.freight.example/api/index.php/page/shipback",
				shadowOf((WebView) host.findViewById(R.id.shipback_wv)).getLastLoadedUrl());
	}
}
