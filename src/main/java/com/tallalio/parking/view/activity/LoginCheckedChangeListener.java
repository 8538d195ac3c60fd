/*
 * Keeps the login activity's login button in step with a checkbox: unchecking always disables it,
 * while checking hands the decision to the activity's updateLoginButton.
 */
package com.tallalio.parking.view.activity;

import android.widget.CompoundButton;

class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;
	
	LoginCheckedChangeListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.updateLoginButton();
		}
		else {
		   activity.loginButton.setEnabled(false);
		}
    }
}
