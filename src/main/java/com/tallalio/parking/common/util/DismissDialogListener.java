/*
 * Click listener that only dismisses its dialog; DialogFactory puts it on the cancel button of
 * createConfirmDialog.
 */
package com.tallalio.parking.common.util;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

  private final Dialog dialog;

  DismissDialogListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
  }

}
