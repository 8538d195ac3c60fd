/*
 * On click, shows the charging activity's loading indicator and asks it to request its data again.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

class ChargingInfoRefreshListener implements View.OnClickListener {
	
	final ChargePileChargingActivity activity;
	
	ChargingInfoRefreshListener(ChargePileChargingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View button) {
		activity.showLoading();
		activity.requestData();
	}

}
