/*
 * On a reset result, shows the success text through the activity's message path and saves an empty
 * password. It then opens the login screen with loginFrom cleared and finishes the reset screen.
 */
package com.CaltaTor.Activity;

import android.content.Intent;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;

class ResetMimaCallback implements ResultCallback {

    final ResetMimaActivity activity;

    ResetMimaCallback(ResetMimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse result) {
        activity.sendMessage(R.string.txt_resetPwdSuc);

        AppContext.getSettingsStore(activity).savePassword("");

        Intent intent = new Intent(activity, LoginActivity.class);
        LoginActivity.loginFrom = "";
        // REORDER_TO_FRONT brings an existing login activity forward instead of stacking a new
        // copy of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.finish();
    }

}
