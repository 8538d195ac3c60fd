/*
 * Closes the history screen's notification dialog first, then has the activity process the
 * notification through handlePushNotification.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserRechargeHistoryDismissListener implements View.OnClickListener {

    final UserRechargeHistoryActivity activity;

    UserRechargeHistoryDismissListener(UserRechargeHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.notifyDialog.dismiss();
        activity.handlePushNotification();
    }
}
