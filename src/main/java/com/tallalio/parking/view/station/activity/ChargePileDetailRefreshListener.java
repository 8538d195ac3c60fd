/*
 * Balance refresh button: shows the detail activity's loading state and asks it to fetch the
 * account again, passing false.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

/**
 * 刷新余额事件处理器。
 */
class ChargePileDetailRefreshListener implements View.OnClickListener {

    final ChargePileDetailActivity activity;

    ChargePileDetailRefreshListener(ChargePileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoading();
        this.activity.fetchAccount(false);
    }
}
