/*
 * Handler for the station detail activity, held through a weak reference. Only code 5 is acted on,
 * passing the loaded station detail to the activity. Other codes, and any message after the
 * activity is collected, are ignored.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.ChargeStationDetailInfo;

import java.lang.ref.WeakReference;

/**
 * 充电站详情Activity消息处理器。
 */
public class ChargeStationDetailHandler extends Handler {

    private WeakReference<ChargeStationDetailActivity> activityRef;

    public ChargeStationDetailHandler(ChargeStationDetailActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChargeStationDetailActivity activity = this.activityRef.get();
        if (activity != null)
            switch (msg.what) {
                case 5:
                    // obj must hold a ChargeStationDetailInfo, or this cast throws.
                    activity.onStationInfoLoaded((ChargeStationDetailInfo)msg.obj);
                    break;
                default:
                    break;
            }
    }
}
