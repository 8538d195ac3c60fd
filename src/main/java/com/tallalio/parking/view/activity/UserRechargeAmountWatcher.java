/*
 * Text watcher that enables the recharge confirm button exactly when the amount field holds at
 * least one character; only afterTextChanged acts.
 */
package com.tallalio.parking.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class UserRechargeAmountWatcher implements TextWatcher {

    final UserRechargeActivity activity;

    UserRechargeAmountWatcher(UserRechargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The check is on length only, so any non-empty text, even "0" or ".", enables the button.
        if (editable.length() > 0) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
    }
}
