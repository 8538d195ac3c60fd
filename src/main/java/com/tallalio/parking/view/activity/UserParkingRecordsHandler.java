/*
 * Delivers parking-record results to UserParkingRecordsActivity: code 203 shows the loaded records
 * and 1000 handles an error, the same error code the other screens' handlers use. The activity is
 * held weakly, so late messages are dropped.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * com.tallalio.parking.view.activity.UserParkingRecordsHandler
 * <p/>
 * Handler
 */
public class UserParkingRecordsHandler extends Handler {
	private WeakReference<UserParkingRecordsActivity> activityRef;

	public UserParkingRecordsHandler(UserParkingRecordsActivity activity) {
		activityRef = new WeakReference<UserParkingRecordsActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		UserParkingRecordsActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 203:
					activity.showRecords();
					break;

				case 1000:
					activity.handleErrorMessage();
					break;

				default:
					break;
			}
		}
	}
}
