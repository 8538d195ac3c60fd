/*
 * Shows the loading indicator and asks the map fragment's parking data manager for details of the
 * currently selected parking lot.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapEntranceRefreshListener
 * <p/>
 * 刷新车位按钮的监听器
 */
class MapEntranceRefreshListener implements View.OnClickListener {
	final MapEntranceActivity activity;

	MapEntranceRefreshListener(MapEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		// 获取该停车场的车位信息
		activity.mapParkingFragment.getParkingDataManager().requestParkingDetail(activity.selectedParking);
	}
}
