/*
 * Swaps a UsePhoneActivity view to todaybg_02 as a touch goes down and back to todaybg when it
 * ends or is cancelled.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class UsePhoneTouchListener implements View.OnTouchListener {
    final UsePhoneActivity activity;

    UsePhoneTouchListener(final UsePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.todaybg);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.todaybg_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.todaybg);
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still runs.
        return false;
    }
}
