package com.tallalio.parking.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the SMS code field; each change re-checks whether login may be pressed.
 */
class CodeTextWatcher implements TextWatcher {

    final LoginActivity activity;

    CodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateLoginButton();
    }
}
