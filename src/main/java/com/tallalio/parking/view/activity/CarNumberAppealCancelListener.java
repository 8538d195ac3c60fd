/*
 * Click handler that closes the dialog given to it and does nothing else.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.view.View;

class CarNumberAppealCancelListener implements View.OnClickListener {

    final CarNumberAppealActivity activity;

    private final Dialog dialog;

    CarNumberAppealCancelListener(CarNumberAppealActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
