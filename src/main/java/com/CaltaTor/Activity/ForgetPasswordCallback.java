/*
 * Runs when the forgot-password request returns: it shows the success string through the
 * activity's sendMessage and closes the screen, without reading the response.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;

class ForgetPasswordCallback implements ResultCallback {
  final ForGetMimaActivity activity;

  ForgetPasswordCallback(ForGetMimaActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onResult(ApiResponse response) {
    activity.sendMessage(R.string.txt_securitySuc);
    activity.finish();
  }
}
