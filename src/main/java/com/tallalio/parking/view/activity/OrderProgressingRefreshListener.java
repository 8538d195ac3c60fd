package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.OrderProgressingRefreshListener
 * <p/>
 * 刷新按钮的事件监听器
 */
class OrderProgressingRefreshListener implements View.OnClickListener {
	final OrderProgressingActivity activity;

	OrderProgressingRefreshListener(OrderProgressingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		// Refresh passes false to requestOrderStatus, while the periodic multi-order task passes
		// true.
		activity.requestOrderStatus(false);
	}
}
