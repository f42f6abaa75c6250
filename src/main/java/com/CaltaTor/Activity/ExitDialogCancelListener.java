/*
 * Cancel button of the EActivity exit dialog; it only dismisses the dialog and leaves the stored
 * account untouched.
 */
package com.CaltaTor.Activity;

import android.content.DialogInterface;

class ExitDialogCancelListener implements DialogInterface.OnClickListener {
  final EActivity activity;

  ExitDialogCancelListener(EActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
