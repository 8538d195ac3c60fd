/*
 * Resets the navigation start node to the current located address and coordinates, read from the
 * map fragment's location controller, then starts navigation from there.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * com.tallalio.parking.view.activity.MapEntranceNavigationListener
 * <p/>
 * 定位按钮的监听器
 */
class MapEntranceNavigationListener implements View.OnClickListener {
	final MapEntranceActivity activity;

	MapEntranceNavigationListener(MapEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 1. 初始化地图中心位置为定位位置
		activity.mapManager.getStartNode().setAddress(activity.mapParkingFragment.getLocationController().getAddress());

		// 2. 回到定位位置
		LatLng latLng = activity.mapParkingFragment.getLocationController().getLatLng();
		// A new LatLng is built from the latitude and longitude, so the start node holds its own
		// object instead of the controller's.
		activity.mapManager.getStartNode().setLocation(new LatLng(latLng.latitude, latLng.longitude));
		activity.mapManager.startNavigation();
	}
}
