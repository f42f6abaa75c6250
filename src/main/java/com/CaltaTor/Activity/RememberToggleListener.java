/*
 * Flips LoginActivity.rememberPassword on each click and shows the matching yes or no drawable on
 * noteView. The flag and its picture change together, so they stay in step; LoginResultCallback
 * later reads the flag when saving.
 */
package com.CaltaTor.Activity;

import android.view.View;

class RememberToggleListener implements View.OnClickListener {
    final LoginActivity activity;

    RememberToggleListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.rememberPassword) {
            activity.rememberPassword = false;
            activity.noteView.setBackgroundResource(R.drawable.no);
        } else {
            activity.rememberPassword = true;
            activity.noteView.setBackgroundResource(R.drawable.yes);
        }
    }
}
