/*
 * Closes the parking list screen when its back button is tapped; it does exactly what the screen's
 * close listener does.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapParkingColumnBackListener
 * <p/>
 * 返回按钮的监听器
 */
class MapParkingColumnBackListener implements View.OnClickListener {
	final MapParkingColumnActivity activity;

	MapParkingColumnBackListener(MapParkingColumnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
