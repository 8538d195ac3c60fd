/*
 * Click listener that dismisses its dialog and then stores 0 as the upgrade state in the
 * application's PreferenceStore.
 */
package com.tallalio.parking.common.util;

import android.app.Dialog;
import android.view.View;

import com.tallalio.parking.CGParkingApplication;

class ExitDialogListener implements View.OnClickListener {

  private final Dialog dialog;

  ExitDialogListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
    PreferenceStore pref = CGParkingApplication.getInstance().getSettings();
    pref.setUpgrade(0);
  }
}
