// Stand-in for the Baidu location SDK, which no registry serves: the device is not here, so each fix is a network fix (161) built from the system properties location.latitude, location.longitude, location.city, location.province and location.address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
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

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	// The fix reaches the listeners on the main thread.
	private void deliver() {
		final BDLocation location = new BDLocation();
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = Double.parseDouble(System.getProperty("location.latitude", "30.274085"));
		location.longitude = Double.parseDouble(System.getProperty("location.longitude", "120.155070"));
		location.city = System.getProperty("location.city", "杭州市");
		location.province = System.getProperty("location.province", "浙江省");
		location.addrStr = System.getProperty("location.address", "浙江省杭州市西湖区");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
