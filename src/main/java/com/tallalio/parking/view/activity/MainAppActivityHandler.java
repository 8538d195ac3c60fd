/*
 * Passes messages sent to the main screen's handler on to MainAppActivity methods, chosen by
 * message code. The activity is held only through a weak reference, so a queued message does not
 * keep a finished activity in memory. Once the activity has been collected, incoming messages are
 * dropped.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.UpgradeInfo;

import java.lang.ref.WeakReference;

/**
 * com.tallalio.parking.view.activity.MainAppActivityHandler
 * <p/>
 * Handler
 */
public class MainAppActivityHandler extends Handler {
	private WeakReference<MainAppActivity> activityRef;

	public MainAppActivityHandler(MainAppActivity activity) {
		activityRef = new WeakReference<MainAppActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainAppActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 101:
					// For code 101, msg.obj must be an UpgradeInfo or the cast throws; a null obj
					// passes straight to showUpgradeNotice.
					UpgradeInfo upgradeInfo = (UpgradeInfo) msg.obj;
					activity.showUpgradeNotice(upgradeInfo);
					break;

				case 207:
					activity.onOrdersChanged();
					break;

				case 209:
					activity.onChargingChanged();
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
