/*
 * Feeds results for the multi-order screen back to MultiOrdersActivity by message code: orders
 * loaded, charging loaded, charge finish, and error on 1000. Code 1000 is the same error code the
 * main screen's handler uses. A weak reference lets a finished activity be collected, after which
 * messages are ignored.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * com.tallalio.parking.view.activity.MultiOrdersHandler
 * <p/>
 * Handler
 */
public class MultiOrdersHandler extends Handler {
    private WeakReference<MultiOrdersActivity> activityRef;

    public MultiOrdersHandler(MultiOrdersActivity activity) {
        activityRef = new WeakReference<MultiOrdersActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MultiOrdersActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 207:
                    activity.onOrdersLoaded();
                    break;

                case 209:
                    activity.onChargingLoaded();
                    break;

                case 603:
                    activity.openChargeFinish();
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
