/*
 * Finishes UsePhoneActivity when its back control is clicked, saving or resetting nothing first.
 */
package com.CaltaTor.Activity;

import android.view.View;

class UsePhoneBackClickListener implements View.OnClickListener {
    final UsePhoneActivity activity;

    UsePhoneBackClickListener(final UsePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
