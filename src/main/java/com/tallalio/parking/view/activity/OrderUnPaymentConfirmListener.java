/*
 * Shows loading and queries the transaction balance with false passed, then closes the pay dialog
 * while the query runs.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.OrderUnPaymentConfirmListener
 * <p/>
 * 确定取消支付按钮的监听器
 */
class OrderUnPaymentConfirmListener implements View.OnClickListener {
	final OrderUnPaymentActivity activity;

	OrderUnPaymentConfirmListener(OrderUnPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		activity.queryTransactionBalance(false);
		activity.payDialog.dismiss();
	}
}
