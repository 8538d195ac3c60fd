package com.tallalio.parking.view.station.activity;

import android.view.View;

/**
 * 重新加载事件处理器。
 */
class ChargePileDetailResetListener implements View.OnClickListener {

    final ChargePileDetailActivity activity;

    ChargePileDetailResetListener(ChargePileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Flags are reset before refreshInBackground, so that call sees pile, station and account
        // all unloaded.
        this.activity.pileLoaded = false;
        this.activity.stationLoaded = false;
        this.activity.accountLoaded = false;
        this.activity.showLoading();
        this.activity.refreshInBackground();
    }
}
