/*
 * Finishes the score screen on click without touching any shared state.
 */
package com.CaltaTor.Activity;

import android.view.View;

class GetScoreCloseListener implements View.OnClickListener {

    final GetScoreActivity activity;

    GetScoreCloseListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
