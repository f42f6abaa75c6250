/*
 * Gives a course block pressed feedback by swapping its background on press, release and cancel.
 */
package com.CaltaTor.WeekViewPager;

import android.view.MotionEvent;
import android.view.View;

import com.CaltaTor.Activity.R;

/**
 * Listener
 */
class CourseTouchListener implements View.OnTouchListener {

    final CourseRowHolder row;

    CourseTouchListener(CourseRowHolder row){
        this.row = row;
    }
    /**
     * 按下课程change color
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setBackgroundResource(R.drawable.course_bg);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.course_bg_02);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundResource(R.drawable.course_bg);
        }
        // Returning false leaves the event unconsumed, so the view's own handling, including its
        // click listener, still runs.
        return false;
    }
}
