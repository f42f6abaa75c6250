/*
 * Lets the week label stand in for the activity's weekSpinner; the spinner must be set up before
 * the first click reaches this listener.
 */
package com.CaltaTor.Activity;

import android.view.View;

class YuanKeBiaoWeekClickListener implements View.OnClickListener {

    final YuanKeBiaoActivity activity;

    YuanKeBiaoWeekClickListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards a click on the week view so that the spinner opens.
        activity.weekSpinner.performClick();
    }

}
