/*
 * Click handler that leaves the plate keyboard for the appeal screen: it closes any error dialog,
 * passes the plate joined from charViews as "carNumber", and finishes this activity.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class KeybordAppealListener implements View.OnClickListener {

    final KeybordActivity activity;

    KeybordAppealListener(KeybordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        Intent intent = new Intent(activity, CarNumberAppealActivity.class);
        intent.putExtra("carNumber", activity.joinCharTexts(activity.charViews));
        activity.startActivity(intent);
        activity.finish();
    }
}
