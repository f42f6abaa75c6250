package com.CaltaTor.Activity;

import android.view.View;

class CourseInfoClickListener implements View.OnClickListener {

    final CourseInfoActivity activity;

    CourseInfoClickListener(CourseInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks on this view are accepted and do nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
