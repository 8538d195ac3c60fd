/*
 * Opens the user recharge screen over the charging activity when its view is tapped, leaving the
 * charging activity open underneath.
 */
package com.tallalio.parking.view.station.activity;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.view.activity.UserRechargeActivity;

/**
 * 充值按钮事件处理器。
 */
class ChargePileChargingRechargeListener implements View.OnClickListener {

    final ChargePileChargingActivity activity;

    ChargePileChargingRechargeListener(ChargePileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rechargeIntent = new Intent(this.activity, UserRechargeActivity.class);
        this.activity.startActivity(rechargeIntent);
    }
}
