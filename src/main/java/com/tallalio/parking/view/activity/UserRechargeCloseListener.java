/*
 * Click handler that closes UserRechargeActivity by calling finish, regardless of which view was
 * clicked.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class UserRechargeCloseListener implements View.OnClickListener {

    final UserRechargeActivity activity;

    UserRechargeCloseListener(UserRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
