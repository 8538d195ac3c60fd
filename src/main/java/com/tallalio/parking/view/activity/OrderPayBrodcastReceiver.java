/*
 * Turns the WeChat pay broadcast that OrderUnPaymentActivity registers for into actions on that
 * activity, keyed by the intent's payResult extra.
 */
package com.tallalio.parking.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalio.parking.R;
import com.tallalio.parking.config.AppConfig;

public class OrderPayBrodcastReceiver extends BroadcastReceiver {
	final OrderUnPaymentActivity activity;

	public OrderPayBrodcastReceiver(
			OrderUnPaymentActivity activity) {
		super();
		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConfig.weixinPayType)) {
			// A missing payResult extra reads as 0 and so takes the success path, which shows
			// loading and queries the transaction record. Values other than -1, 0 and -2 are
			// ignored.
			switch (intent.getIntExtra("payResult", 0)) {
			case -1:
				activity.showMessageDialog(activity
						.getString(R.string.tip_pay_failed));
				break;
			case 0:
				activity.showLoading();
				activity.queryTransactionRecord(false);
				break;
			case -2:
				activity.showMessageDialog(activity
						.getString(R.string.tip_pay_cancel));
				break;
			}
		}
	}

}
