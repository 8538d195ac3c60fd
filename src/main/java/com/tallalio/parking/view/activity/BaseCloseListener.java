/*
 * Click listener that closes its owning BaseActivity by calling finish, whichever view was tapped.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class BaseCloseListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
