/*
 * Confirm action of the delete dialog: it closes the dialog if one exists, takes the car id from
 * the selected text view's tag, shows loading and calls deleteCar(false).
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class CarNumberDeleteConfirmListener implements View.OnClickListener {

    final CarNumberManagementActivity activity;

    CarNumberDeleteConfirmListener(CarNumberManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // selectedCarText must already be set when this runs, and its tag must be a Long.
        activity.selectedCarId = (Long) activity.selectedCarText.getTag();
        activity.showLoading();
        activity.deleteCar(false);
    }
}
