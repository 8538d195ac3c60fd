/*
 * Dispatches messages for the parking list screen by code: 1 refreshes parking berths, 6 refreshes
 * charging berths, and 100 passes on a route distance result. The activity is held weakly, so
 * queued messages neither keep it alive nor reach it after it is collected.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * com.tallalio.parking.view.activity.MapParkingColumnHandler
 * <p/>
 * Handler
 */
public class MapParkingColumnHandler extends Handler {
    private WeakReference<MapParkingColumnActivity> activityRef;

    public MapParkingColumnHandler(MapParkingColumnActivity activity) {
        activityRef = new WeakReference<MapParkingColumnActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MapParkingColumnActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.refreshParkingBerths();
                    break;

                case 6:
                    activity.refreshChargeBerths();
                    break;

                case 100:
                    // msg.obj is passed on without a cast, so onRouteDistanceResult decides how to
                    // read it.
                    activity.onRouteDistanceResult(msg.obj);
                    break;

                default:

                    break;
            }
        }
    }
}
