/*
 * Weakly referenced dispatcher for the pile detail activity. Code 5 reports station load, 600 and
 * 601 report pile load, 206 reports account load and 1000 reports an error. Messages that arrive
 * after the activity is gone are dropped.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 充电桩详情Activity消息处理器。
 */
public class ChargePileDetailHandler extends Handler {

    private WeakReference<ChargePileDetailActivity> activityRef;

    public ChargePileDetailHandler(ChargePileDetailActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChargePileDetailActivity activity = this.activityRef.get();
        if (activity != null)
            switch (msg.what) {
                case 5:
                    activity.onStationLoaded();
                    break;
                case 600:
                case 601:
                    // 601 first opens the charging activity and then, like 600, calls
                    // onPileLoaded; 600 only calls onPileLoaded.
                    if (msg.what == 601) {
                        activity.openChargingActivity();
                    }
                    activity.onPileLoaded();
                    break;
                case 206:
                    activity.onAccountLoaded();
                    break;
                case 1000:
                    activity.handleErrorMessage();
                    break;
                default:
                    break;
            }
    }
}
