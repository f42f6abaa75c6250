/*
 * Dispatches clicks on the login screen by view id. The register text opens RegisterActivity, the
 * login button calls doLogin, and the forgot-password text opens ForGetMimaActivity.
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Views with any other id match no case and nothing happens.
        switch (v.getId()) {
            case R.id.txt_register:
                final Intent registerIntent = new Intent(activity, RegisterActivity.class);
                activity.startActivity(registerIntent);
                break;
            case R.id.btn_login:
                activity.doLogin();
                break;
            case R.id.txt_forgetMima:
                final Intent forgetPasswordIntent = new Intent(activity, ForGetMimaActivity.class);
                activity.startActivity(forgetPasswordIntent);
                break;
        }
    }
}
