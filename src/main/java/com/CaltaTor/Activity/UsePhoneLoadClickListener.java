/*
 * Starts a contact sync on click. Clicks while UsePhoneActivity.loading is true are ignored.
 */
package com.CaltaTor.Activity;

import android.view.View;

class UsePhoneLoadClickListener implements View.OnClickListener {
    final UsePhoneActivity activity;

    UsePhoneLoadClickListener(final UsePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (!activity.loading) {
            activity.syncContacts();
        }
    }
}
