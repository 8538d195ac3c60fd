// Stand-in for the Baidu search SDK, which no registry serves: a driving route is the straight-line distance between the two nodes at 30 km/h.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** The result arrives on the main thread. */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		LatLng a = option.from.location, b = option.to.location;
		double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		int distance = (int) (2 * 6371000 * Math.asin(Math.sqrt(h)));
		final DrivingRouteResult result = new DrivingRouteResult();
		result.error = SearchResult.ERRORNO.NO_ERROR;
		result.routeLines = Collections.singletonList(new DrivingRouteLine(distance, (int) (distance * 3600L / 30000)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
