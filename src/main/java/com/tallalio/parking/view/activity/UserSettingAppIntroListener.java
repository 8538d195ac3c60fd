/*
 * Click handler that opens AppFunctionIntrodunceActivity from the settings screen, keeping
 * settings on the back stack.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class UserSettingAppIntroListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingAppIntroListener(UserSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AppFunctionIntrodunceActivity.class);
        activity.startActivity(intent);
    }
}
