/*
 * Click listener that finishes the held PullDownActivity, closing that screen.
 */
package com.Velrevia.Pulldown;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PullDownActivity activity;

    CloseClickListener(PullDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
