package com.CaltaTor.Activity;

import android.view.View;

import com.CaltaTor.e.AppContext;

/**
 * Handles the back click on CourseInfoActivity by resetting the main activity's tab choice and
 * finishing the screen.
 */
class CourseInfoBackClickListener implements View.OnClickListener {
    final CourseInfoActivity activity;
    
    CourseInfoBackClickListener(CourseInfoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // The main activity's pendingTab is set to 0 before finish, so the value is in place when
        // this screen closes.
        AppContext.mainActivity.pendingTab = 0;
        activity.finish();
    }
}
