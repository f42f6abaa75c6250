/*
 * Switches SuggestActivity from the error-report form to the suggestion form. The error layout is
 * hidden and the suggestion layout shown when it is not already shown.
 */
package com.CaltaTor.Activity;

import android.view.View;

class SuggestShowFormClickListener implements View.OnClickListener {
    final SuggestActivity activity;
    
    SuggestShowFormClickListener(final SuggestActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // isShown is also false when an ancestor is hidden, and in that case the swap still runs.
        if (!activity.suggestLayout.isShown()) {
            activity.errorLayout.setVisibility(View.GONE);
            activity.suggestLayout.setVisibility(View.VISIBLE);
        }
    }
}
