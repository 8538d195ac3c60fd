/*
 * Passes handler messages to the charging records activity, which it holds only weakly, so a
 * queued message does not keep that activity alive. Once the activity is gone, messages are
 * dropped.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 消息处理器。
 */
public class UserChargingRecordsHandler extends Handler {

    private WeakReference<UserChargingRecordsActivity> activityRef;

    public UserChargingRecordsHandler(UserChargingRecordsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserChargingRecordsActivity activity = this.activityRef.get();
        if (activity != null) {
            // Any other what code falls to default and is ignored.
            switch (msg.what) {
                // 215 shows the loaded records, and 1000 leads to the shared error handling.
                case 215:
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
