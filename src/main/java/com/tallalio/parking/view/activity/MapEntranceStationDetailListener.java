/*
 * Opens ChargeStationDetailActivity for the charge station currently selected on the map screen,
 * passing the station as a serializable extra.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tallalio.parking.view.station.activity.ChargeStationDetailActivity;

/**
 * com.tallalio.parking.view.activity.MapEntranceStationDetailListener
 * <p/>
 * 充电站信息条中部点击监听器
 */
class MapEntranceStationDetailListener implements View.OnClickListener {
	final MapEntranceActivity activity;

	MapEntranceStationDetailListener(MapEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 转到充电站详情页
		Intent intent = new Intent(activity, ChargeStationDetailActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen must read the station under this same key, chargeStationInfo.
		bundle.putSerializable("chargeStationInfo", activity.selectedChargeStation);
		intent.putExtras(bundle);

		activity.startActivity(intent);
	}
}
