/*
 * Stand-in for the Baidu location SDK's LocationClient (a device). The fix is Android's own: the
 * newest last known location of any LocationManager provider. start() reports it at once to every
 * registered listener, and again every scan span while the client runs, on the main thread; no fix
 * means no report. Under Robolectric a test sets the place with ShadowLocationManager.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private Context context;
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;
	private Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			schedule();
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		report();
		schedule();
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	private void schedule() {
		if (started && option.getScanSpan() >= 1000) {
			handler.postDelayed(scan, option.getScanSpan());
		}
	}

	private void report() {
		Location fix = lastKnownLocation();
		if (fix == null) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(new BDLocation(fix));
		}
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location newest = null;
		for (String provider : manager.getAllProviders()) {
			Location fix;
			try {
				fix = manager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				continue;
			}
			if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
				newest = fix;
			}
		}
		return newest;
	}
}
