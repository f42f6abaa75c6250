/*
 * Applies the same todaybg and todaybg_02 swap used by the exam-time and score day views, here to
 * the timetable's today view.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed and released backgrounds for the today view; cancel counts as a release.
 */
class YuanKeBiaoTodayTouchListener implements View.OnTouchListener {
    final YuanKeBiaoActivity activity;

    YuanKeBiaoTodayTouchListener(YuanKeBiaoActivity activity) {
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
        // Returning false leaves the event for the view's normal click handling.
        return false;
    }

}
