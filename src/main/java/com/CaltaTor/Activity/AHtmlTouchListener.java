/*
 * Swaps the back button on the HTML page between btn_doback_04 while pressed and btn_doback_03
 * after release, so the button shows a touch state. A cancelled touch restores the released look,
 * the same as a lift.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

class AHtmlTouchListener implements View.OnTouchListener {

    final AHtmlActivity activity;

    AHtmlTouchListener(AHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.btn_doback_03);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.btn_doback_04);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.btn_doback_03);
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }

}
