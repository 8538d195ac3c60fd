/*
 * Opens the station fee detail screen and passes the detail activity's station charging rules as a
 * serializable extra under the key chargingRules.
 */
package com.tallalio.parking.view.station.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 收费规则事件处理器。
 */
class ChargePileDetailFeeRulesListener implements View.OnClickListener {

    final ChargePileDetailActivity activity;

    ChargePileDetailFeeRulesListener(ChargePileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent rulesIntent = new Intent(this.activity, ChargeStationFeeDetailActivity.class);
        Bundle rulesBundle = new Bundle();
        // Requires stationInfo to be set by the time of the tap.
        rulesBundle.putSerializable("chargingRules", this.activity.stationInfo.getElectricChargingRules());
        rulesIntent.putExtras(rulesBundle);
        this.activity.startActivity(rulesIntent);
    }
}
