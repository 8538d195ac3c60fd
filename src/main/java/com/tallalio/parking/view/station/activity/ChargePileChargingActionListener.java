/*
 * Click handler that sends any tap on its view to the charging activity's goToMain, holding that
 * activity for its own lifetime.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

/**
 * 按钮事件处理器。
 */
class ChargePileChargingActionListener implements View.OnClickListener {

    final ChargePileChargingActivity activity;

    ChargePileChargingActionListener(ChargePileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToMain();
    }
}
