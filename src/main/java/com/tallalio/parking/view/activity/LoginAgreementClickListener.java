/*
 * Opens AgreementActivity on top of the login screen whenever the view this listener is attached
 * to is clicked; the intent carries no extras.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class LoginAgreementClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        activity.startActivity(intent);
    }
}
