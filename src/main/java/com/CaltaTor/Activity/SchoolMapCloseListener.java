/*
 * Finishes the school map screen on click; nothing else is released here.
 */
package com.CaltaTor.Activity;

import android.view.View;

class SchoolMapCloseListener implements View.OnClickListener {

    final SchoolMapActivity activity;

    SchoolMapCloseListener(SchoolMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
