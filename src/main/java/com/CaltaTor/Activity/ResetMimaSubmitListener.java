/*
 * Forwards every click on the submit button to the activity's submitReset.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ResetMimaSubmitListener implements View.OnClickListener {

    final ResetMimaActivity activity;

    ResetMimaSubmitListener(ResetMimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReset();
    }

}
