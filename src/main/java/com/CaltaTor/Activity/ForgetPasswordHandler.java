/*
 * Shows toasts on the thread that created this handler, so code on another thread can request one
 * by posting a message whose what field carries the id.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;

import com.CaltaTor.util.ToastUtil;

class ForgetPasswordHandler extends Handler {
  final ForGetMimaActivity activity;

  ForgetPasswordHandler(ForGetMimaActivity activity) {
    this.activity = activity;

  }

  @Override
  public void handleMessage(Message msg) {
    // msg.what goes to ToastUtil.show as the message id.
    ToastUtil.show(activity, msg.what);
  }
}
