/*
 * Gives the map's text controls touch feedback by turning their text black while pressed. The text
 * turns white again on a lift or a cancel.
 */
package com.CaltaTor.Activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class SchoolMapTextTouchListener implements View.OnTouchListener {

    final SchoolMapActivity activity;

    SchoolMapTextTouchListener(SchoolMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast requires the listener to be attached only to TextView instances; any other view
        // would throw a ClassCastException here.
        TextView txt = (TextView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            txt.setTextColor(Color.WHITE);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            txt.setTextColor(Color.BLACK);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            txt.setTextColor(Color.WHITE);
        }
        return false;
    }

}
