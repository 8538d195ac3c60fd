/*
 * Routes Handler messages to the charging activity through a weak reference. Each what code
 * becomes one activity call: balance display, elapsed-time display, status handling or finishing
 * the charge. Messages that arrive after the activity is collected are dropped.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 用户充电Activity消息处理器。
 */
public class ChargePileChargingHandler extends Handler {

    // ChargePileChargingActivity引用，用于模拟对外部类ChargePileChargingActivity.this的访问
    private WeakReference<ChargePileChargingActivity> activityRef;

    public ChargePileChargingHandler(ChargePileChargingActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChargePileChargingActivity activity = this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 206:
                    activity.showBalance();
                    break;
                case 300:
                    // The 300 message carries the charging time in obj as a Long, as the tick
                    // runnable sends it each second; any other type there makes this cast throw
                    // ClassCastException.
                    activity.showDuration((Long)msg.obj);
                    break;
                case 602:
                    activity.handleStatus();
                    break;
                case 603:
                    activity.finishCharging();
                    break;
                default:
                    break;
            }
        }
    }
}
