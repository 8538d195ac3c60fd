/*
 * Opens the matching screen for a tapped unfinished order. Parking orders go to the activity's
 * openOrder, and charging orders start ChargePileChargingActivity with the order id. Orders of any
 * other type do nothing.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.station.activity.ChargePileChargingActivity;

/**
 * com.tallalio.parking.view.activity.MultiOrdersItemClickListener
 * <p/>
 * 列表条目的点击事件监听器
 */
class MultiOrdersItemClickListener implements AdapterView.OnItemClickListener {
	final MultiOrdersActivity activity;

	MultiOrdersItemClickListener(MultiOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CGUserUnDoneOrdersInfo orderInfo = (CGUserUnDoneOrdersInfo) activity.listView.getItemAtPosition(position);

		if (orderInfo.getOrderType() == Constants.UnDoneType.parkingOrder) {
			activity.openOrder(orderInfo);
		}

		// This is a separate if rather than an else-if, so the order type is checked again after
		// the parking branch.
		if (orderInfo.getOrderType() == Constants.UnDoneType.chargingOrder) {
			// 跳转到充电中页面
			Intent intent = new Intent(activity, ChargePileChargingActivity.class);
			// The order id is the only extra passed; the charging screen gets nothing else from
			// this list.
			intent.putExtra("chargeOrderId", orderInfo.getOrderId());
			activity.startActivity(intent);
		}
	}
}
