/*
 * Confirm button of the stop-charging dialog: reaches the charging activity through the dialog
 * listener that owns it, shows loading, requests a stop, then closes the dialog.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

/**
 * 停止充电确认事件处理器。
 */
class ChargePileChargingStopListener implements View.OnClickListener {

    final ChargingDialogListener owner;

    ChargePileChargingStopListener(ChargingDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.showLoading();

        // 停止充电。
        this.owner.activity.stopCharging(false);
        this.owner.activity.dialog.dismiss();
    }
}
