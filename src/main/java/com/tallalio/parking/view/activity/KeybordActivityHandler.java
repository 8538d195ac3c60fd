/*
 * Forwards messages posted to the keyboard screen back onto that activity, holding it only through
 * a weak reference so a queued message does not keep a finished activity reachable.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class KeybordActivityHandler extends Handler {

    private WeakReference<KeybordActivity> activityRef;

    public KeybordActivityHandler(KeybordActivity activity) {
        activityRef = new WeakReference<KeybordActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        KeybordActivity activity = activityRef.get();
        if (activity != null) {
            switch(msg.what) {
                // Code 1000 is the only one handled; other codes are ignored, and any message
                // arriving after the activity is collected is dropped.
                case 1000:
                    activity.handleErrorMessage();
                    break;
            }
        }
    }
}
