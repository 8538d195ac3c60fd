/*
 * Runs when the cancel dialog is confirmed: hands the chosen order's id to MultiOrdersActivity,
 * shows loading, asks the activity to stop charging, then dismisses the dialog that
 * CancelOrderClickListener stored on the adapter.
 */
package com.tallalio.parking.view.adapter;

import android.view.View;

import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.activity.MultiOrdersActivity;

class ConfirmCancelClickListener implements View.OnClickListener {
	private final CGUserUnDoneOrdersInfo order;
	final CancelOrderClickListener cancelListener;

	ConfirmCancelClickListener(CancelOrderClickListener cancelListener, CGUserUnDoneOrdersInfo order) {
		this.cancelListener = cancelListener;
		this.order = order;
	}

	@Override
	public void onClick(View view) {
		// The adapter's context must be a MultiOrdersActivity, or this cast throws
		// ClassCastException.
		MultiOrdersActivity activity = (MultiOrdersActivity) cancelListener.adapter.context;
		activity.setChargeOrderId(order.getOrderId());
		activity.showLoading();
		activity.stopChargingOrder(false);
		cancelListener.adapter.confirmDialog.dismiss();
	}
}
