/*
 * Gives the reset button btn_login_02 while pressed and btn_login_01 after a lift or a cancel. A
 * cancelled press therefore ends in the same state as a completed one.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class ResetMimaTouchListener implements View.OnTouchListener {

    final ResetMimaActivity activity;

    ResetMimaTouchListener(ResetMimaActivity activity) {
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
        // Returning false leaves the event for the button's click listener.
        return false;
    }

}
