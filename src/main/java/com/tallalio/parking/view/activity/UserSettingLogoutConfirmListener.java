/*
 * Confirm action of the logout dialog, which reaches the settings activity through the logout
 * listener: it registers the activity with the session manager, sends the logoff request, then
 * dismisses logoutDialog.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserSettingLogoutConfirmListener implements View.OnClickListener {

    final UserSettingLogoutListener logoutListener;

    UserSettingLogoutConfirmListener(UserSettingLogoutListener listener){
        this.logoutListener = listener;
    }

    @Override
    public void onClick(View view) {
        logoutListener.activity.sessionManager.setSettingActivity(logoutListener.activity);
        logoutListener.activity.sessionManager.sendLogoff(false);
        logoutListener.activity.logoutDialog.dismiss();
    }
}
