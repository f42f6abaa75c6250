/*
 * Finishes the exam-time screen when its close control is clicked, without saving anything first.
 */
package com.CaltaTor.Activity;

import android.view.View;

class GetExamTimeCloseListener implements View.OnClickListener {

    final GetExamTimeActivity activity;

    GetExamTimeCloseListener(GetExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
