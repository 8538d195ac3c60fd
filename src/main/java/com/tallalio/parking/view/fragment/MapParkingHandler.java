/*
 * Passes distance results to CGMapParkingFragment on the handler's looper. It holds the fragment
 * only through a WeakReference, so a pending message does not keep the fragment alive, and a
 * message that arrives after the fragment is collected is dropped.
 */
package com.tallalio.parking.view.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MapParkingHandler extends Handler {

    private WeakReference<CGMapParkingFragment> fragmentRef;

    public MapParkingHandler(CGMapParkingFragment f) {
        fragmentRef = new WeakReference<CGMapParkingFragment>(f);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CGMapParkingFragment fragment = fragmentRef.get();
        if (fragment != null) {
            switch (msg.what) {
                // Message code 100 passes its obj to onDistanceResult; every other code is ignored.
                case 100:
                    fragment.onDistanceResult(msg.obj);
                    break;
                default:
                    break;
            }

        }

    }
}
