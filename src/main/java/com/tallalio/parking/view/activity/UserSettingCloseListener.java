/*
 * Click handler that closes UserSettingActivity through finish, whichever view was clicked.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserSettingCloseListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingCloseListener(UserSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
