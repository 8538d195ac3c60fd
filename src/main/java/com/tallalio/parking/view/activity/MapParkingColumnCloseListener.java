/*
 * Closes the parking list screen when its close button is tapped, exactly as the back listener
 * does, with no result set.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapParkingColumnCloseListener
 * <p/>
 * 关闭按钮的监听器
 */
class MapParkingColumnCloseListener implements View.OnClickListener {
	final MapParkingColumnActivity activity;

	MapParkingColumnCloseListener(MapParkingColumnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
