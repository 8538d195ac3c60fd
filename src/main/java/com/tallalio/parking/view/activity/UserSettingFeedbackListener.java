/*
 * Passes a click on the feedback setting straight to the activity's openFeedback; the listener
 * keeps no state besides the activity it was built with.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserSettingFeedbackListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingFeedbackListener(UserSettingActivity activity){
        this.activity = activity;
    }

    /**
     * Opens the feedback screen through the activity.
     */
    @Override
    public void onClick(View view) {
        activity.openFeedback();
    }
}
