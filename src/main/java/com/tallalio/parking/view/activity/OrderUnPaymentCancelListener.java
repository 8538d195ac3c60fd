/*
 * Cancels payment by deleting the pending transaction record, with false passed, then closes the
 * pay dialog.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.OrderUnPaymentCancelListener
 * <p/>
 * 取消支付按钮的监听器
 */
class OrderUnPaymentCancelListener implements View.OnClickListener {
	final OrderUnPaymentActivity activity;

	OrderUnPaymentCancelListener(OrderUnPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 删除该笔交易流水
		activity.deleteTransactionRecord(false);
		activity.payDialog.dismiss();
	}
}
