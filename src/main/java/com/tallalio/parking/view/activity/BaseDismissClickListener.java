/*
 * Click handler for the notification dialog: it dismisses the activity's notifyDialog first, then
 * lets the activity act on the notification through handleNotify.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class BaseDismissClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseDismissClickListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.notifyDialog.dismiss();
        activity.handleNotify();
    }
}
