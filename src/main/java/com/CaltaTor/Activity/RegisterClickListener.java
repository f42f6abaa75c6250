/*
 * Starts registration by calling doRegister on the RegisterActivity each time the button is
 * clicked.
 */
package com.CaltaTor.Activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
  final RegisterActivity activity;

  RegisterClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.doRegister();
  }
}
