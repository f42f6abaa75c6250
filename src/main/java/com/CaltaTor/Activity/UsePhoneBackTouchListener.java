/*
 * Swaps UsePhoneActivity's back control to btn_doback_02 as a touch goes down and back to
 * btn_doback when it ends or is cancelled.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class UsePhoneBackTouchListener implements View.OnTouchListener {
    final UsePhoneActivity activity;

    UsePhoneBackTouchListener(final UsePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.btn_doback);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.btn_doback_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.btn_doback);
        }
        // Returning false leaves the touch unconsumed, so the view's own press and click handling
        // still run.
        return false;
    }
}
