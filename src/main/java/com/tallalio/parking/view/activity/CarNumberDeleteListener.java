/*
 * Click handler for the three per-car delete buttons: it marks the matching car text view as
 * selected, then shows a dialog naming that plate, whose confirm button is the activity's
 * deleteConfirmListener.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.DialogFactory;

class CarNumberDeleteListener implements View.OnClickListener {

    final CarNumberManagementActivity activity;

    CarNumberDeleteListener(CarNumberManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An id other than the three buttons leaves selectedCarText as it was, so the dialog names
        // whichever car was chosen last.
        switch (view.getId()) {
            case R.id.first_car_edit_button:
                activity.selectedCarText = activity.firstCarText;
                break;
            case R.id.second_car_edit_button:
                activity.selectedCarText = activity.secondCarText;
                break;
            case R.id.third_car_edit_button:
                activity.selectedCarText = activity.thirdCarText;
                break;
        }
        // Trims the plate text before placing it into the tip string's format placeholder.
        String hintDeleteCarConfirm = String.format(activity.getString(R.string.car_number_delete_tips),
                activity.selectedCarText.getText().toString().trim());
        activity.dialog = DialogFactory.createRetryDialog(activity, hintDeleteCarConfirm,
                activity.deleteConfirmListener);
        activity.dialog.show();
    }
}
