/*
 * Manual upgrade check: it shows loading, sets the activity's forceUpgrade flag, then calls
 * checkUpgrade, so the flag is already true when the check starts.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserSettingUpgradeListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingUpgradeListener(UserSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.forceUpgrade = true;
        activity.checkUpgrade();
    }
}
