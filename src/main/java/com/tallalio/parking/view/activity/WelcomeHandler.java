package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Drives the splash screen's navigation. Code 1000 goes to the main screen and 1001 goes to the
 * guide. Messages that arrive after the activity is collected are dropped.
 */
public class WelcomeHandler extends Handler {

    private WeakReference<WelcomActivity> activityRef;

    public WelcomeHandler(WelcomActivity welcomActivity){
        this.activityRef = new WeakReference<>(welcomActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WelcomActivity activity = activityRef.get();
        if(activity != null) {
            switch (msg.what) {
                case 1000:
                    activity.goToMain();
                    break;
                case 1001:
                    activity.goToGuide();
                    break;
            }
        }
    }

}
