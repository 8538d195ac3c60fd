/*
 * Handler that passes an UpgradeInfo from message 101 to the settings activity's
 * handleUpgradeInfo. Other codes are ignored, and so are messages that arrive after the weakly
 * held activity is collected.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.UpgradeInfo;

import java.lang.ref.WeakReference;

public class UserSettingHandler extends Handler {

    private WeakReference<UserSettingActivity> activityRef;

    public UserSettingHandler(UserSettingActivity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserSettingActivity activity = activityRef.get();
        if(activity != null) {
            switch (msg.what) {
                case 101:
                    // The cast requires msg.obj to be an UpgradeInfo or null.
                    UpgradeInfo upgradeInfo = (UpgradeInfo) msg.obj;
                    activity.handleUpgradeInfo(upgradeInfo);
                    break;
            }
        }
    }
}
