/*
 * Goes back to the main screen and closes the pay result page. REORDER_TO_FRONT brings an existing
 * MainAppActivity in the task forward instead of stacking a new one.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * com.tallalio.parking.view.activity.PayResultHomeListener
 * <p/>
 * 首页跳转按钮的事件监听器
 */
class PayResultHomeListener implements View.OnClickListener {
	final PayResultActivity activity;

	PayResultHomeListener(PayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 返回首页
		Intent intent = new Intent(activity, MainAppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);

		activity.finish();
	}
}
