/*
 * Closes the activity's modal dialog and leaves the order screen open; the dialog field must be
 * set before this runs.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.OrderProgressingDismissListener
 * <p/>
 * 关闭模态对话框按钮的监听器
 */
class OrderProgressingDismissListener implements View.OnClickListener {
	final OrderProgressingActivity activity;

	OrderProgressingDismissListener(OrderProgressingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
