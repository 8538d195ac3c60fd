/*
 * Forwards messages to a weakly held ParkingInfoManager on the handler's looper thread. Code 0
 * starts the city data check, 1 draws markers, 2 shows a lot's detail taken from msg.obj, and 1000
 * refreshes the activity's error state; other codes do nothing.
 */
package com.tallalio.parking.chargestation;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.ParkingLotsDetailInfos;

import java.lang.ref.WeakReference;

public class ParkingInfoHandler extends Handler {
    private WeakReference<ParkingInfoManager> managerRef;

    public ParkingInfoHandler(ParkingInfoManager manager) {
        // If the manager has been collected, get() returns null below and the message is dropped
        // without error.
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ParkingInfoManager entranceManager = this.managerRef.get();
        if (entranceManager != null) {
            switch (msg.what) {
                case 0:
                    entranceManager.onCityDataReady();
                    break;
                case 1:
                    entranceManager.addParkingMarkers();
                    break;
                case 2:
                    // A sender of code 2 must put a ParkingLotsDetailInfos in msg.obj, or this
                    // cast throws ClassCastException.
                    entranceManager.updateParkingDetail((ParkingLotsDetailInfos) msg.obj);
                    break;
                case 1000:
                    entranceManager.refreshBaseActivity();
                    break;
                default:
                    break;
            }
        }
    }
}
