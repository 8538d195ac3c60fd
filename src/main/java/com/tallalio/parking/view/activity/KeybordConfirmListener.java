/*
 * Handles the keyboard's confirm button by joining the entered characters into the activity's car
 * number and rejecting an empty result. Otherwise it hides the keyboard and then does one of two
 * things. If a car is already loaded into carInfo, it renames that car and sends it with
 * putCarNumber; if not, it registers a new car with addCar.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

class KeybordConfirmListener implements View.OnClickListener {

    final KeybordActivity activity;

    KeybordConfirmListener(KeybordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View keyboard) {
        // Empty input only shows a toast; nothing is saved or sent and the keyboard stays open.
        activity.carNumber = activity.joinCharTexts(activity.charViews);
        if (activity.carNumber == null || activity.carNumber.isEmpty()) {
            AppUtils.showToast(activity, activity.getString(R.string.please_choose_car_number));
            return;
        }
        activity.hideKeyboard();
        if (activity.carInfo != null) {
            activity.carInfo.setCarNumber(activity.carNumber);
            activity.putCarNumber(false);
        } else {
            activity.addCar(false);
        }
    }
}
