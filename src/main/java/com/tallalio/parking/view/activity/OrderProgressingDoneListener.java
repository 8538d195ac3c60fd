/*
 * After an operation succeeds, dismisses the dialog and then finishes the screen, so the dialog is
 * not left attached to a finished window.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.OrderProgressingDoneListener
 * <p/>
 * 操作成功回调的监听器
 */
class OrderProgressingDoneListener implements View.OnClickListener {
	final OrderProgressingActivity activity;

	OrderProgressingDoneListener(OrderProgressingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
