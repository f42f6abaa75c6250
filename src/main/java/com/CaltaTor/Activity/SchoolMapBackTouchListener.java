/*
 * Touch feedback for the school map's back button, using the same btn_doback pair of drawables as
 * the score screen. The stored activity reference is not read by onTouch.
 */
package com.CaltaTor.Activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the back button image while pressed; up and cancel both restore it.
 */
class SchoolMapBackTouchListener implements View.OnTouchListener {

    final SchoolMapActivity activity;

    SchoolMapBackTouchListener(SchoolMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A move event matches none of these branches and changes nothing, so the pressed look
        // lasts while the finger slides.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.btn_doback);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.btn_doback_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.btn_doback);
        }
        // Returns false so the button's click listener still fires.
        return false;
    }

}
