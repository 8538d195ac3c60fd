/*
 * Starts the user recharge screen from the pile detail activity on tap, leaving the detail
 * activity running beneath it.
 */
package com.tallalio.parking.view.station.activity;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.view.activity.UserRechargeActivity;

/**
 * 充值事件处理器。
 */
class ChargePileDetailRechargeListener implements View.OnClickListener {

    final ChargePileDetailActivity activity;

    ChargePileDetailRechargeListener(ChargePileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rechargeIntent = new Intent(this.activity, UserRechargeActivity.class);
        this.activity.startActivity(rechargeIntent);
    }
}
