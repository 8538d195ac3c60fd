/*
 * Passes Weixin payment outcomes, broadcast under AppConfig.weixinPayType, to the recharge screen
 * that created the receiver. The integer payResult extra decides whether that screen checks the
 * order with the server or shows an error dialog.
 */
package com.tallalio.parking.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalio.parking.R;
import com.tallalio.parking.config.AppConfig;

public class RechargeBrodcastReceiver extends BroadcastReceiver {
	final UserRechargeActivity activity;
	public RechargeBrodcastReceiver(
			UserRechargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(AppConfig.weixinPayType)){
			// A missing extra defaults to 0, so it takes the success path. Codes other than 0, -1
			// and -2 are ignored.
			int resultCode = intent.getIntExtra("payResult", 0);
			switch(resultCode){
			case 0:
				this.activity.showLoading();
				this.activity.fetchTransactionRecord(false);
				break;
			case -1:
				this.activity.showPayError(this.activity.getString(R.string.pay_error));
				break;
			case -2:
				this.activity.showPayError(this.activity.getString(R.string.recharge_cancelled));
				break;
			}
		}
	}
}
