/*
 * Gives the about screen's back button the btn_doback_02 background while a finger is down. It
 * restores btn_doback when the finger lifts or the touch is cancelled.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class AboutTouchListener implements View.OnTouchListener {

    final AboutActivity activity;

    AboutTouchListener(AboutActivity activity) {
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
        // Returning false keeps the touch from being consumed, so the click listener still gets
        // the tap.
        return false;
    }

}
