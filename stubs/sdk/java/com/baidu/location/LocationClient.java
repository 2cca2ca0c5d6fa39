package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: takes its fix from Android's
 * LocationManager (the last known location of the GPS provider, when the option opens it, or of the
 * network provider, the newer one) and hands it to the registered listeners on the main thread
 * after start(), again every scan span while started. Without a fix the listeners get a BDLocation
 * whose coordinates are Double.MIN_VALUE.
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(locate);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation currentLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (lm != null) {
			if (option.openGps) {
				best = lastKnown(lm, LocationManager.GPS_PROVIDER);
			}
			Location network = lastKnown(lm, LocationManager.NETWORK_PROVIDER);
			if (best == null || (network != null && network.getTime() > best.getTime())) {
				best = network != null ? network : best;
			}
		}
		if (best == null) {
			return new BDLocation();
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(),
				best.hasAccuracy() ? best.getAccuracy() : 0);
	}

	private static Location lastKnown(LocationManager lm, String provider) {
		try {
			return lm.getLastKnownLocation(provider);
		} catch (RuntimeException e) { // provider unknown or no permission: no fix from it
			return null;
		}
	}
}
