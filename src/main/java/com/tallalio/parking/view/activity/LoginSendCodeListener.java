package com.tallalio.parking.view.activity;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

class LoginSendCodeListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSendCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneEdit.getText().toString().trim();
        // Needs isPhoneNumber to accept the trimmed number, and exactly 11 characters.
        if (!activity.isPhoneNumber(phone) || phone.length() != 11) {
            String error = activity.getString(R.string.hint_send_code_phone_error);
            AppUtils.showToast(activity, error);
        } else {
            // Clearing agreed stops the text watcher from re-enabling the send button while the
            // number is edited; the countdown's end sets it again.
            activity.agreed = false;
            activity.startCountdown();
            activity.sendCodeView.setEnabled(false);
            activity.sessionManager.sendVerifyCode(phone);
            activity.codeEdit.setEnabled(true);
            activity.codeEdit.setFocusableInTouchMode(true);
        }
    }
}
