/*
 * Reload button for the charging records screen: shows loading, then asks the activity to load
 * records again, passing false.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

/**
 * 选择重新加载事件处理器。
 */
class UserChargingRecordsReloadListener implements View.OnClickListener {

    final UserChargingRecordsActivity activity;

    UserChargingRecordsReloadListener(UserChargingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoading();
        this.activity.loadRecords(false);
    }
}
