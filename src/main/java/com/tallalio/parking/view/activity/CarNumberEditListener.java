/*
 * Click handler for tapping a saved car row: it picks the row's text view and finds the car whose
 * id equals that view's Long tag. It then opens KeybordActivity for editing, with the car as the
 * serializable extra "carInfo" and the edit ordinal as the request code.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.CarInfos;
import com.tallalio.parking.constant.Constants;

class CarNumberEditListener implements View.OnClickListener {

    final CarNumberManagementActivity activity;

    CarNumberEditListener(CarNumberManagementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_car_layout:
                activity.selectedCarText = activity.firstCarText;
                break;
            case R.id.second_car_layout:
                activity.selectedCarText = activity.secondCarText;
                break;
            case R.id.third_car_layout:
                activity.selectedCarText = activity.thirdCarText;
                break;
        }
        Long carId = (Long) activity.selectedCarText.getTag();
        CarInfos carInfo = new CarInfos();
        // Scans every entry without stopping, so with duplicate ids the last match wins, and with
        // no match an empty CarInfos is sent.
        for (CarInfos info : activity.carInfos) {
            // equals on the boxed Long compares values, and a null getId() here throws
            // NullPointerException.
            if (info.getId().equals(carId)) {
                carInfo = info;
            }
        }
        Intent intent = new Intent(activity, KeybordActivity.class);
        intent.putExtra("title", activity.getResources().
                getString(R.string.title_car_number_edit));
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfo", carInfo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, Constants.CarNumberManagement.edit.ordinal());
    }
}
