/*
 * Touch feedback for the score screen's back button. Each touch event picks one of two background
 * drawables according to its action, and the listener never consumes the event, so the button's
 * own click handling decides what a press does.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the back button between its normal and pressed images; cancel restores the normal one.
 */
class GetScoreBackTouchListener implements View.OnTouchListener {

    final GetScoreActivity activity;

    GetScoreBackTouchListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move events match no branch, so the pressed image stays in place until an up or cancel
        // event arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.btn_doback);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.btn_doback_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.btn_doback);
        }
        // Returns false so that the button's click listener still runs.
        return false;
    }

}
