/*
 * Click handler that closes UserRechargeHistoryActivity through finish, ignoring which view was
 * clicked.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserRechargeHistoryCloseListener implements View.OnClickListener {

    final UserRechargeHistoryActivity activity;

    UserRechargeHistoryCloseListener(UserRechargeHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
