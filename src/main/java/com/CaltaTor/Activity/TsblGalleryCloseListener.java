/*
 * Finishes the TsblGalleryActivity when the close view is clicked.
 */
package com.CaltaTor.Activity;

import android.view.View;

class TsblGalleryCloseListener implements View.OnClickListener {
  final TsblGalleryActivity activity;

  TsblGalleryCloseListener(TsblGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
