/*
 * Click handler on the recharge screen that opens UserRechargeHistoryActivity without finishing
 * the recharge screen.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class UserRechargeHistoryOpenListener implements View.OnClickListener {

    final UserRechargeActivity activity;

    UserRechargeHistoryOpenListener(UserRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserRechargeHistoryActivity.class);
        activity.startActivity(intent);
    }
}
