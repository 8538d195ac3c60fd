/*
 * Receives the outcome of the upgrade download: status 0 shows a success toast and hands the file
 * at apkPath to installApk, and any other status shows a retry alert. The dialog passed in is
 * dismissed in both cases.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

import java.io.File;

class BaseUpgradeDialogListener implements com.tallalio.parking.common.util.ProgressListener {

    final BaseActivity activity;

    private final String apkPath;

    private final Dialog dialog;

    BaseUpgradeDialogListener(BaseActivity activity, String apkPath, Dialog dialog){
        this.activity = activity;
        this.apkPath = apkPath;
        this.dialog = dialog;
    }

    @Override
    public void onStatus(int status) {
        if (status == 0) {
            AppUtils.showToast(activity, activity.getString(R.string.DOWNLAOD_SUCCESS));
            File apkFile = new File(apkPath);
            activity.installApk(apkFile);
        } else {
            String appVersion = activity.getAppVersionName();
            // Compared as strings with compareTo, so the flag is true when the lowest version
            // sorts at or before the running version name, for example "1.2" against "1.3".
            boolean aboveLowestVersion = activity.getUpgradeInfo().getLowestVersion().compareTo(appVersion) <= 0;
            activity.showAlertDialog(activity.getString(R.string.DOWNLAOD_FAILED), activity.getString(R.string.dlg_retry), aboveLowestVersion);
        }
        dialog.dismiss();
    }
}
