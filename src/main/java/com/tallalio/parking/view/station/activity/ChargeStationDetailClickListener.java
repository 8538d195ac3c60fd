/*
 * Reload click handler for the station detail screen. With no station or no station id it only
 * shows an invalid-charge-point toast. Otherwise it shows loading and reloads the station by its
 * id.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

class ChargeStationDetailClickListener implements View.OnClickListener {

    final ChargeStationDetailActivity activity;

    ChargeStationDetailClickListener(ChargeStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The short-circuit order keeps getId from being called on a null stationInfo.
        if (this.activity.stationInfo == null || this.activity.stationInfo.getId() == null) {
            AppUtils.showToast(this.activity, this.activity.getString(R.string.chargePointInvalidMessage));
        } else {
            this.activity.showLoading();
            this.activity.loadStationInfo(this.activity.stationInfo.getId());
        }
    }
}
