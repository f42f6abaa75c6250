/*
 * Confirm button of the exit dialog: it dismisses the dialog, clears the stored account, sets
 * AppContext.userInfoChanged and switches the main activity to tab 0.
 */
package com.CaltaTor.Activity;

import android.content.DialogInterface;

import com.CaltaTor.e.AppContext;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
  final EActivity activity;

  ExitDialogConfirmListener(EActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // 清除设置
    AppContext.getSettingsStore(activity).clearAccount();
    AppContext.userInfoChanged = true;

    AppContext.mainActivity.selectTab(0);
  }
}
