/*
 * Refresh button listener for DActivity: it reads the activity's shared requesting flag and calls
 * requestData, relying on that flag to keep to one request at a time.
 */
package com.CaltaTor.Activity;

import android.view.View;

class DActivityUpdateClickListener implements View.OnClickListener {

    final DActivity activity;

    DActivityUpdateClickListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Clicks are dropped while a request is in flight, until the handler clears requesting.
        if (!activity.requesting) {
            activity.requestData();
        }

    }

}
