/*
 * Pressed-state feedback on the timetable screen, done by hand: each touch action sets one of two
 * todaybg drawables on the touched view itself. The activity reference is held but not used.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed today background on down and restores it on up or cancel.
 */
class YuanKeBiaoHtmlTouchListener implements View.OnTouchListener {

    final YuanKeBiaoActivity activity;

    YuanKeBiaoHtmlTouchListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions such as move change nothing, so the drawable set on down stays until up or
        // cancel.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.todaybg);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.todaybg_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.todaybg);
        }
        // Returns false so that touch does not block the click listener.
        return false;
    }

}
