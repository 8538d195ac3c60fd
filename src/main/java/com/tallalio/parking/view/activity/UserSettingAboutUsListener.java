/*
 * Click handler that opens AboutUsActivity from the settings screen, keeping settings on the back
 * stack.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class UserSettingAboutUsListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingAboutUsListener(UserSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }
}
