/*
 * Gives the TsblGalleryActivity back button a pressed look: it shows btn_doback_02 on touch down
 * and btn_doback again on up or cancel.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class TsblGalleryTouchListener implements View.OnTouchListener {
  final TsblGalleryActivity activity;

  TsblGalleryTouchListener(TsblGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setBackgroundResource(R.drawable.btn_doback);
    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
      v.setBackgroundResource(R.drawable.btn_doback_02);
    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      v.setBackgroundResource(R.drawable.btn_doback);
    }
    // Returning false leaves the event unconsumed, so the button's click listener still receives
    // the tap.
    return false;
  }
}
