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
        Intent localIntent = new Intent(this.activity, ChargeStationFeeDetailActivity.class);
        Bundle localBundle = new Bundle();
        // stationInfo must already be set, or this throws NullPointerException. The fee screen
        // must read the same key, chargingRules.
        localBundle.putSerializable("chargingRules", this.activity.stationInfo.getElectricChargingRules());
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
    }
}
