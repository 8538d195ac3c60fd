/*
 * Shows loading and fetches parking records again, using whatever page range and refresh type the
 * last pull left set.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.UserParkingRecordsRetryListener
 * <p/>
 * 重试按钮的监听器
 */
class UserParkingRecordsRetryListener implements View.OnClickListener {
	final UserParkingRecordsActivity activity;

	UserParkingRecordsRetryListener(UserParkingRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		activity.fetchParkingRecords(false);
	}
}
