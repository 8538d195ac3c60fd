/*
 * Submits the payment and then fills in the pay-success details from the activity's orderInfo,
 * both on the click thread.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.OrderUnPaymentPayListener
 * <p/>
 * 支付宝支付按钮的监听器
 */
class OrderUnPaymentPayListener implements View.OnClickListener {
	final OrderUnPaymentActivity activity;

	OrderUnPaymentPayListener(OrderUnPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPayment();

		activity.fillPaySuccessInfo(activity.orderInfo);
	}
}
