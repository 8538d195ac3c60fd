/*
 * Click handler for adding a vehicle: with three or more saved cars it shows the limit toast;
 * otherwise it opens KeybordActivity titled for adding, with the add ordinal as request code so
 * the result can be told apart from an edit.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.constant.Constants;

class CarNumberAddListener implements View.OnClickListener {

    final CarNumberManagementActivity activity;

    CarNumberAddListener(CarNumberManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.carInfos.size() >= 3) {
            String errorLimitTip = activity.getResources().getString(R.string.car_add_note_info);
            AppUtils.showToast(activity, errorLimitTip);
        } else {
            Intent intent = new Intent(activity, KeybordActivity.class);
            intent.putExtra("title", activity.getResources().
                    getString(R.string.title_car_number_add));
            // The request code is the enum ordinal, so reordering the CarNumberManagement
            // constants changes the code sent.
            activity.startActivityForResult(intent, Constants.CarNumberManagement.add.ordinal());
        }
    }
}
