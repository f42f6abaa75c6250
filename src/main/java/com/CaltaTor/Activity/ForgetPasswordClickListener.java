/*
 * Sends the forgot-password request by calling submitRequest on the activity each time the button
 * is clicked.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener{
  final ForGetMimaActivity activity;

  ForgetPasswordClickListener(ForGetMimaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.submitRequest();
  }
}
