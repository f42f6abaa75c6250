/*
 * Click listener bound to a CourseInfoActivity; the activity reference it stores is never read by
 * its own code.
 */
package com.CaltaTor.Activity;

import android.view.View;

class CourseInfoClockClickListener implements View.OnClickListener {

    final CourseInfoActivity activity;

    CourseInfoClockClickListener(CourseInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks on this view are accepted and do nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
