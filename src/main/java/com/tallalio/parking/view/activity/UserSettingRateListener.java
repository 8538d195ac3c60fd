/*
 * Click handler that opens the app's store listing when some app can handle the market intent, and
 * shows a no-market toast otherwise.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

class UserSettingRateListener implements View.OnClickListener {

    final UserSettingActivity activity;

    UserSettingRateListener(UserSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = AppUtils.getMarketIntent(activity);
        // NEW_TASK starts the store app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first avoids the ActivityNotFoundException startActivity throws when no app can
        // handle the intent.
        if (AppUtils.canHandleIntent(activity, intent)) {
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.ERROR_NOT_INSTALL_MARKET));
        }
    }
}
