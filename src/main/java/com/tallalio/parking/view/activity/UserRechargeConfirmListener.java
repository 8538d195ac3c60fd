/*
 * Reads the typed amount and rejects zero with a toast. Otherwise it saves the current balance as
 * previousBalance and posts the recharge.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

/**
 * com.tallalio.parking.view.activity.UserRechargeConfirmListener
 * <p/>
 * 充值确定按钮监听器
 */
class UserRechargeConfirmListener implements View.OnClickListener {
	final UserRechargeActivity activity;

	UserRechargeConfirmListener(UserRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.amount = activity.amountEditText.getText().toString();

		// Integer.valueOf throws NumberFormatException on empty or non-integer text such as 12.5;
		// only exactly zero reaches the toast.
		int amountInt = Integer.valueOf(activity.amount);
		if (amountInt == 0) {
			AppUtils.showToast(activity, activity.getString(R.string.user_balance_recharge_no_zero));
		} else {
			// The balance before the recharge is kept for the result screen.
			activity.previousBalance = activity.balance;
			activity.postRecharge();
		}
	}
}
