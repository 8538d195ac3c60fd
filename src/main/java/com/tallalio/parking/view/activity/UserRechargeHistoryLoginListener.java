/*
 * Click handler for the token dialog: it opens LoginActivity and then dismisses tokenDialog; the
 * history screen itself is not finished.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class UserRechargeHistoryLoginListener implements View.OnClickListener {

    final UserRechargeHistoryActivity activity;

    UserRechargeHistoryLoginListener(UserRechargeHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.tokenDialog.dismiss();
    }
}
