/*
 * Touch handler that gives the timetable's week view a pressed look, using the same todaybg and
 * todaybg_02 drawables as the HTML button's handler. The activity reference is stored but not
 * read.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed day background on down and restores it on up or cancel.
 */
class YuanKeBiaoWeekTouchListener implements View.OnTouchListener {
    final YuanKeBiaoActivity activity;

    YuanKeBiaoWeekTouchListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move events fall through every branch, so the pressed image stays while the finger
        // moves.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.todaybg);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.todaybg_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.todaybg);
        }
        // Returns false so that clicks on this view still fire.
        return false;
    }

}
