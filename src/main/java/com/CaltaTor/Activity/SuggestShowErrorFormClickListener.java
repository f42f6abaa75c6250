/*
 * Click listener that switches the suggestion screen from its form to its error layout by changing
 * the visibility of two views the activity owns.
 */
package com.CaltaTor.Activity;

import android.view.View;

/**
 * Shows the error layout and hides the suggestion form. Does nothing if the error layout is
 * already visible.
 */
class SuggestShowErrorFormClickListener implements View.OnClickListener {
    final SuggestActivity activity;
    
    SuggestShowErrorFormClickListener(final SuggestActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // isShown also returns false when an ancestor is hidden, so the swap runs in that case
        // too.
        if (!activity.errorLayout.isShown()) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.suggestLayout.setVisibility(View.GONE);
        }
    }
}
