/*
 * Shows the pressed back-button background, btn_doback_02, on the exam-time screen while a finger
 * is down. It switches back to btn_doback after a lift or a cancel.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class GetExamTimeBackTouchListener implements View.OnTouchListener {

    final GetExamTimeActivity activity;

    GetExamTimeBackTouchListener(GetExamTimeActivity activity) {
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
        // Returns false so the button's click listener still fires after the touch ends.
        return false;
    }

}
