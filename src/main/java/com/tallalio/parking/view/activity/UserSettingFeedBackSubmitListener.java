/*
 * Submit click for feedback: it shows the loading indicator first, then calls sendFeedback with
 * false.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserSettingFeedBackSubmitListener implements View.OnClickListener {

    final UserSettingFeedBackActivity activity;

    UserSettingFeedBackSubmitListener(UserSettingFeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.sendFeedback(false);
    }
}
