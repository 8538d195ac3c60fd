package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.DialogFactory;

class UserSettingLogoutListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingLogoutListener(UserSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A logged-in user gets a confirmation dialog; otherwise the screen just closes. The
        // dialog is stored in logoutDialog because the confirm listener dismisses it through that
        // field.
        if (activity.sessionManager.isLoggedIn()) {
            activity.logoutDialog = DialogFactory.createHintDialog(activity,
                    activity.getString(R.string.quit_login), new UserSettingLogoutConfirmListener(this));
            activity.logoutDialog.show();
        } else {
            activity.finish();
        }
    }
}
