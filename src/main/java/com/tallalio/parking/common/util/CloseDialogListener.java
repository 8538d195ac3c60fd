/*
 * Click listener that dismisses the dialog it was built with. DialogFactory attaches it to cancel
 * and confirm buttons.
 */
package com.tallalio.parking.common.util;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {


  private final Dialog dialog;
  CloseDialogListener(Dialog dialog) {
    this.dialog = dialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
  }
}
