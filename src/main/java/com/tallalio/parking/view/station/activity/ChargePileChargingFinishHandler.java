/*
 * Dispatches Handler messages to the charging-finish activity, reaching it only through a weak
 * reference, so a queued message does not hold the activity strongly. Each message's what code
 * picks one activity method, and unknown codes are dropped.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 充电结束Activity消息处理器。
 */
public class ChargePileChargingFinishHandler extends Handler {

    // ChargePileChargingFinishActivity引用，用于模拟对外部类ChargePileChargingFinishActivity.this的访问
    private WeakReference<ChargePileChargingFinishActivity> activityRef;

    public ChargePileChargingFinishHandler(ChargePileChargingFinishActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChargePileChargingFinishActivity activity = this.activityRef.get();
        // If the activity has already been collected, the message is ignored and nothing runs.
        if (activity != null)
            switch (msg.what) {
                // Codes are per handler: here 206 shows the balance.
                case 206:
                    activity.showBalance();
                    break;
                // 602 shows the loaded detail here, not a status update.
                case 602:
                    activity.onDetailLoaded();
                    break;
                default:
                    break;
            }
    }
}
