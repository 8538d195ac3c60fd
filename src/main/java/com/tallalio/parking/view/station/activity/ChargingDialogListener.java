/*
 * On click, builds a confirmation dialog for stopping the charge and shows it. The dialog is
 * stored in the charging activity's dialog field, and ChargePileChargingStopListener is wired to
 * this listener to handle confirmation.
 */
package com.tallalio.parking.view.station.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.DialogFactory;

class ChargingDialogListener implements View.OnClickListener {
	final ChargePileChargingActivity activity;
	
	ChargingDialogListener(ChargePileChargingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View button) {
		String message = activity.getString(R.string.dialog_message_confirm_charging_stop);
		activity.dialog = DialogFactory.createOkDialog(activity, message, new ChargePileChargingStopListener(this));
		activity.dialog.show();
	}
}
