/*
 * Validates the login form and starts the login. The phone check runs first, so a bad number and a
 * bad code together report only the phone error. The code must be exactly 6 characters after
 * trimming. Only when both pass does it call login and then register the phone number as the
 * channel id.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String code = activity.codeEdit.getText().toString().trim();
        if (!activity.isPhoneNumber(phone) || phone.length() != 11){
            String error = activity.getString(R.string.hint_input_phone_error);
            AppUtils.showToast(activity, error);
        } else if (code.length() != 6) {
            String error = activity.getString(R.string.hint_input_code_error);
            AppUtils.showToast(activity, error);
        } else {
            activity.sessionManager.login(phone, code);
            activity.sessionManager.setChannelId(phone);
        }
    }
}
