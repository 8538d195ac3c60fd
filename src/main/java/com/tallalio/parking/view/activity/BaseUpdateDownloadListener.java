/*
 * Click handler for the upgrade confirm dialog: when external storage is mounted and upgrade info
 * is present, it starts downloading from the package address and closes confirmDialog; without
 * mounted storage it shows a toast instead.
 */
package com.tallalio.parking.view.activity;

import android.os.Environment;
import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

class BaseUpdateDownloadListener implements View.OnClickListener {

    final BaseActivity activity;

    BaseUpdateDownloadListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String sdCardState = Environment.getExternalStorageState();
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            // With null upgradeInfo the click does nothing and the dialog stays open.
            if (activity.upgradeInfo != null) {
                String apkPath = activity.upgradeInfo.getInstallationPackageAddress();
                activity.downloadUpdate(apkPath);
                activity.confirmDialog.dismiss();
            }
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.EXTERNAL_DEVICE_UNABLE));
        }

    }
}
