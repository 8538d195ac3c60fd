package com.tallalio.parking.view.station.activity;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.view.activity.MainAppActivity;

/**
 * 首页按钮事件处理器。
 */
class ChargePileChargingFinishHomeListener implements View.OnClickListener {

    final ChargePileChargingFinishActivity activity;

    ChargePileChargingFinishHomeListener(ChargePileChargingFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent homeIntent = new Intent(this.activity, MainAppActivity.class);
        // An existing main screen is brought forward instead of a new one being created.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(homeIntent);
        // Finishing after the start keeps this screen off the back stack.
        this.activity.finish();
    }
}
