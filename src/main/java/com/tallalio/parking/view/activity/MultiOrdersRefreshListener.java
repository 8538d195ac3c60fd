/*
 * Shows loading, asks the activity to refresh its orders, and puts the list back in place of the
 * empty-state layout before results arrive.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MultiOrdersRefreshListener
 * <p/>
 * 刷新按钮的事件监听器
 */
class MultiOrdersRefreshListener implements View.OnClickListener {
	final MultiOrdersActivity activity;

	MultiOrdersRefreshListener(MultiOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoading();
		activity.refreshOrders();
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyLayout.setVisibility(View.GONE);
	}
}
