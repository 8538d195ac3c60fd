/*
 * Handler that asks CarNumberManagementActivity to reload its car list on code 200. Other codes
 * are ignored, and so are messages that arrive after the weakly held activity is collected.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CarNumberManagementHandler extends Handler {

    private WeakReference<CarNumberManagementActivity> activityRef;

    public CarNumberManagementHandler(CarNumberManagementActivity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CarNumberManagementActivity activity = activityRef.get();
        if(activity != null) {
            switch (msg.what) {
                case 200:
                    activity.reloadCarList();
                    break;
            }
        }
    }
}
