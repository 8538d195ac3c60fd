package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.constant.Constants;

class CarNumberAddListener implements View.OnClickListener {

    final CarNumberManagementActivity activity;

    CarNumberAddListener(CarNumberManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // At most three cars are allowed, one per row on the screen, so a fourth add is refused
        // with a toast.
        if (activity.carInfos.size() >= 3) {
            String errorLimitTip = activity.getResources().getString(2131296395);
            AppUtils.showToast(activity, errorLimitTip);
        } else {
            Intent intent = new Intent(activity, KeybordActivity.class);
            intent.putExtra("title", activity.getResources().
                    getString(2131296274));
            // The request code is the add constant's ordinal, and the result handler must compare
            // against that same value.
            activity.startActivityForResult(intent, Constants.CarNumberManagement.add.ordinal());
        }
    }
}
