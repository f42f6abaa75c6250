/*
 * Gives a ChooseScheduleActivity button a pressed look: it shows btn_login_02 on touch down and
 * btn_login_01 again on up or cancel.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class ChooseScheduleTouchListener implements View.OnTouchListener {
  final ChooseScheduleActivity activity;

  ChooseScheduleTouchListener(ChooseScheduleActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setBackgroundResource(R.drawable.btn_login_01);
    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
      v.setBackgroundResource(R.drawable.btn_login_02);
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      v.setBackgroundResource(R.drawable.btn_login_01);
    }
    // Returning false leaves the event unconsumed, so the view's own click handling still runs
    // after the background swap.
    return false;
  }
}
