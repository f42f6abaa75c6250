/*
 * Finishes SuggestActivity on a back click and changes no other state.
 */
package com.CaltaTor.Activity;

import android.view.View;

class SuggestBackClickListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestBackClickListener(final SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
