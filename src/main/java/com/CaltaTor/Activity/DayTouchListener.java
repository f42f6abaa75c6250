/*
 * Gives a DActivity day view a pressed look: it shows todaybg_02 while held and todaybg again on
 * up or cancel.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class DayTouchListener implements View.OnTouchListener {
  final DActivity activity;

  DayTouchListener(DActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setBackgroundResource(R.drawable.todaybg);
    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
      v.setBackgroundResource(R.drawable.todaybg_02);
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      v.setBackgroundResource(R.drawable.todaybg);
    }
    // False leaves the event unconsumed, so click handling still runs.
    return false;
  }
}
