/*
 * Keeps the login and send-code buttons in step with the phone field after every edit. An empty
 * field disables both without consulting updateLoginButton. Otherwise the login button is left to
 * updateLoginButton, and the send-code button is enabled only for a trimmed 11-character number
 * once agreed is set.
 */
package com.tallalio.parking.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            activity.loginButton.setEnabled(false);
            activity.sendCodeView.setEnabled(false);
        } else {
            activity.updateLoginButton();
            String phone = activity.phoneEdit.getText().toString().trim();
            // At exactly 11 characters with agreed unset, the send button keeps whatever state it
            // had; any other length, such as 10 or 12, disables it.
            if (phone.length() == 11) {
                if (activity.agreed) {
                    activity.sendCodeView.setEnabled(true);
                }
            } else {
                activity.sendCodeView.setEnabled(false);
            }
        }
    }
}
