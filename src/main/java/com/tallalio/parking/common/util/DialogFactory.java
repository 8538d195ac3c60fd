/*
 * Builds themed Android dialogs from four layouts and returns them unshown. Each builder finds
 * title and button views through the dialog window, then sets texts and click listeners. The
 * static confirmButton is shared state. createConfirmDialog, createDualActionDialog,
 * createMessageDialog, createSingleButtonDialog and createBaseDialog each overwrite it with the
 * confirm button they find. The retry, notice, hint and OK builders call createBaseDialog and then
 * configure confirmButton, so they rely on it still pointing at the new dialog. Running another
 * builder between those steps would configure the wrong dialog.
 */
package com.tallalio.parking.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tallalio.parking.R;

/**
 * Builds the app's dialogs in the TallaLioDialog style. Nothing is shown here; callers call show().
 */
public class DialogFactory {

  /**
   * The last confirm button a builder looked up, still held after that builder returns.
   */
  static TextView confirmButton;

  /**
   * Only inflates the progress layout; no text or listener is set.
   */
  public static Dialog createProgressDialog(Activity activity) {
    Dialog progressDialog =
      new Dialog(activity, R.style.TallaLioDialog);
    progressDialog.setContentView(R.layout.fragment_progress_dialog);
    return progressDialog;
  }

  /**
   * Confirm shows the retry string and runs the caller's listener, while cancel dismisses through
   * DismissDialogListener. A plain Dialog does not close on a view click, so the caller's listener
   * must dismiss it if the dialog should close.
   */
  public static Dialog createConfirmDialog(Context context, String title, View.OnClickListener listener) {
    Dialog dialog =
      new Dialog(context, R.style.TallaLioDialog);
    dialog.setContentView(R.layout.fragment_two_button_dialog);

    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);
    TextView buttonCancel = (TextView)dialogWindow.findViewById(R.id.button_cancel);
    confirmButton = (TextView)dialogWindow.findViewById(R.id.button_confirm);

    confirmButton.setText(R.string.retry);
    dialogTitle.setText(title);
    buttonCancel.setText(context.getString(R.string.dialog_cancel));
    buttonCancel.setOnClickListener(new DismissDialogListener(dialog));
    confirmButton.setOnClickListener(listener);

    return dialog;
  }

  /**
   * Only the title is set, to the pay_wait string; no button listeners are wired here.
   */
  public static Dialog createWaitDialog(Activity activity) {

    Dialog dialog =
      new Dialog(activity, R.style.TallaLioDialog);

    dialog.setContentView(R.layout.fragment_wait_dialog);
    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);

    dialogTitle.setText(activity.getString(R.string.pay_wait));

    return dialog;
  }

  public static Dialog createTwoButtonDialog(
    Activity activity,
    String title,
    String btnConfirm,
    View.OnClickListener confrimOnClickListener,
    boolean goOn) {

    Dialog dialog =
      new Dialog(activity, R.style.TallaLioDialog);

    dialog.setContentView(R.layout.fragment_two_button_dialog);
    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);
    TextView buttonCancel = (TextView) dialogWindow.findViewById(R.id.button_cancel);
    TextView buttonConfirm = (TextView) dialogWindow.findViewById(R.id.button_confirm);

    dialogTitle.setText(title);
    buttonCancel.setText(activity.getString(R.string.cancel));
    buttonConfirm.setText(btnConfirm);
    buttonCancel.setOnClickListener(new HideDialogListener(dialog));
    buttonConfirm.setOnClickListener(confrimOnClickListener);
    // With goOn false the cancel button is set to GONE, leaving confirm as the only button.
    if (!goOn) {
      buttonCancel.setVisibility(View.GONE);
    }

    return dialog;
  }

  /**
   * Uses tv_title for the heading and the textViewTitle view for the body text. The close button
   * keeps its layout text and, through ExitDialogListener, also stores 0 as the upgrade state.
   */
  public static Dialog createThreeButtonDialog(
    Activity activity,
    String title,
    String content,
    String btnConfirm,
    View.OnClickListener calListener,
    boolean goOn) {

    Dialog dialog =
      new Dialog(activity, R.style.TallaLioDialog);

    dialog.setContentView(R.layout.fragment_three_button_dialog);
    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.tv_title);
    TextView dialogContent = (TextView)dialogWindow.findViewById(R.id.textViewTitle);
    TextView buttonClose = (TextView) dialogWindow.findViewById(R.id.button_cancel);
    TextView buttonCall = (TextView) dialogWindow.findViewById(R.id.button_confirm);

    dialogTitle.setText(title);
    dialogContent.setText(content);
    buttonClose.setOnClickListener(new ExitDialogListener(dialog));
    buttonCall.setOnClickListener(calListener);
    // With goOn false the close button is hidden, so no button remains that resets the upgrade
    // state.
    if (!goOn) {
      buttonClose.setVisibility(View.GONE);
    }

    return dialog;
  }

  /**
   * The retry, notice, hint and OK builders all produce the same dialog: the base two-button
   * dialog with the got_it text and the caller's listener on confirm.
   */
  public static Dialog createRetryDialog(Context context, String title, View.OnClickListener listener) {

    // createBaseDialog has just pointed confirmButton at this dialog's button, and that must still
    // hold when the next two lines run.
    Dialog dialog = createBaseDialog(context, title);
    confirmButton.setText(context.getString(R.string.got_it));
    confirmButton.setOnClickListener(listener);
    return dialog;
  }

  public static Dialog createNoticeDialog(Context context, String title, View.OnClickListener listener) {

    Dialog dialog = createBaseDialog(context, title);
    confirmButton.setText(context.getString(R.string.got_it));
    confirmButton.setOnClickListener(listener);
    return dialog;
  }

  public static Dialog createHintDialog(Context context, String title, View.OnClickListener listener) {

    Dialog dialog = createBaseDialog(context, title);
    confirmButton.setText(context.getString(R.string.got_it));
    confirmButton.setOnClickListener(listener);
    return dialog;
  }

  /**
   * Delegates to createSingleButtonDialog: one got_it button that runs the caller's listener.
   */
  public static Dialog createErrorDialog(Context context, String title, View.OnClickListener listener) {

    Dialog dialog = createSingleButtonDialog(context, title, listener);
    return dialog;
  }

  public static Dialog createOkDialog(Context context, String title, View.OnClickListener listener) {

    Dialog dialog = createBaseDialog(context, title);
    confirmButton.setText(context.getString(R.string.got_it));
    confirmButton.setOnClickListener(listener);
    return dialog;
  }

  /**
   * Unlike the base builders, both buttons run caller listeners, so neither button dismisses the
   * dialog by itself.
   */
  public static Dialog createDualActionDialog(Context context, String title, View.OnClickListener conListener,  View.OnClickListener cancelListener) {
    Dialog dialog = new Dialog(context, R.style.TallaLioDialog);
    dialog.setContentView(R.layout.fragment_two_button_dialog);

    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);
    TextView buttonCancel = (TextView)dialogWindow.findViewById(R.id.button_cancel);
    confirmButton = (TextView)dialogWindow.findViewById(R.id .button_confirm);
    dialogTitle.setText(title);
    confirmButton.setText(context.getString(R.string.got_it));
    buttonCancel.setText(context.getString(R.string.cancel));
    confirmButton.setOnClickListener(conListener);
    buttonCancel.setOnClickListener(cancelListener);
    return dialog;
  }

  /**
   * Sets the title and a cancel button that dismisses the dialog. The confirm button is stored in
   * confirmButton with no text or listener, so the caller has to finish it.
   */
  private static Dialog createBaseDialog(Context context, String title) {
    Dialog dialog = new Dialog(context, R.style.TallaLioDialog);
    dialog.setContentView(R.layout.fragment_two_button_dialog);

    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);
    TextView buttonCancel = (TextView)dialogWindow.findViewById(R.id.button_cancel);
    confirmButton = (TextView)dialogWindow.findViewById(R.id .button_confirm);

    dialogTitle.setText(title);
    buttonCancel.setText(context.getString(R.string.cancel));
    buttonCancel.setOnClickListener(new CloseDialogListener(dialog));

    return dialog;
  }

  /**
   * Confirm gets its text and closes the dialog.
   */
  public static Dialog createMessageDialog(Context context, String title) {
    Dialog dialog = new Dialog(context, R.style.TallaLioDialog);
    dialog.setContentView(R.layout.fragment_message_dialog);

    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);
    confirmButton = (TextView)dialogWindow.findViewById(R.id .button_confirm);

    dialogTitle.setText(title);
    confirmButton.setText(context.getString(R.string.got_it));
    confirmButton.setOnClickListener(new CloseDialogListener(dialog));

    return dialog;
  }

  /**
   * Same message layout as createMessageDialog, but confirm runs the caller's listener instead of
   * closing the dialog.
   */
  public static Dialog createSingleButtonDialog(Context context, String title, View.OnClickListener listener) {
    Dialog dialog = new Dialog(context, R.style.TallaLioDialog);
    dialog.setContentView(R.layout.fragment_message_dialog);

    Window dialogWindow = dialog.getWindow();
    TextView dialogTitle = (TextView) dialogWindow.findViewById(R.id.textViewTitle);
    confirmButton = (TextView)dialogWindow.findViewById(R.id .button_confirm);

    dialogTitle.setText(title);
    confirmButton.setText(context.getString(R.string.got_it));
    confirmButton.setOnClickListener(listener);

    return dialog;
  }
}
