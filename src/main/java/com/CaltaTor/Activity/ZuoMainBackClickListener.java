/*
 * Finishes ZuoMainActivity when its back control is clicked, changing no other state.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ZuoMainBackClickListener implements View.OnClickListener {
    final ZuoMainActivity activity;

    ZuoMainBackClickListener(final ZuoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
