/*
 * Pile update button: shows the detail activity's loading state, then asks it to fetch the pile
 * detail again, passing false.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

/**
 * 更新充电桩事件处理器。
 */
class ChargePileDetailUpdateListener implements View.OnClickListener {

    final ChargePileDetailActivity activity;

    ChargePileDetailUpdateListener(ChargePileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoading();
        this.activity.fetchPileDetail(false);
    }
}
