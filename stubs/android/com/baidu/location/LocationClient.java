// Stand-in for the Baidu location SDK client (a device service): last known fix from LocationManager, address from Geocoder, listeners called on the main thread.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LocationClient {

	private Context context;
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	/**
	 * The option is ignored, so no periodic fixes come at the scan span as they do in the SDK;
	 * only start and requestLocation deliver.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started)
			deliver();
	}

	// 取设备最新的定位，没有则不回调
	private void deliver() {
		final BDLocation loc = locate();
		if (loc == null)
			return;
		Handler main = new Handler(Looper.getMainLooper());
		for (final BDLocationListener l : listeners) {
			main.post(new Runnable() {
				@Override
				public void run() {
					l.onReceiveLocation(loc);
				}
			});
		}
	}

	private BDLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String p : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
		} catch (SecurityException e) {
			Log.w("LocationClient", "no location permission", e);
		}
		if (best == null)
			return null;
		BDLocation loc = new BDLocation();
		loc.time = best.getTime();
		loc.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation
				: BDLocation.TypeNetWorkLocation;
		// These are raw device coordinates; the coordinate type asked for in the option is not
		// converted as the SDK would.
		loc.latitude = best.getLatitude();
		loc.longitude = best.getLongitude();
		loc.radius = best.getAccuracy();
		loc.speed = best.getSpeed();
		if (best.getExtras() != null)
			loc.satelliteNumber = best.getExtras().getInt("satellites");
		// 地址
		if (Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					loc.province = a.getAdminArea();
					loc.city = a.getLocality();
					loc.district = a.getSubLocality();
					loc.street = a.getThoroughfare();
					loc.addrStr = a.getAddressLine(0);
				}
			} catch (Exception e) {
				Log.w("LocationClient", "geocoder failed", e);
			}
		}
		return loc;
	}
}
