/*
 * Completes a login. It parses the response data into LoginResponse and saves school name, id,
 * number, username, password and the remember flag through the settings store. It then opens the
 * screen chosen by LoginActivity.loginFrom and finishes the login screen. Saving comes first, so
 * the stored school info is in place before the next screen starts.
 */
package com.CaltaTor.Activity;

import android.content.Intent;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.LoginResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.e.JsonUtils;

class LoginResultCallback implements ResultCallback {
    final LoginActivity activity;
    private final String username;
    private final String password;

    LoginResultCallback(final LoginActivity activity, final String username, final String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResult(final ApiResponse response) {
        // If fromJson returns null, the next line throws NullPointerException and no screen opens,
        // since nothing here catches it.
        final LoginResponse loginResponse = JsonUtils.fromJson(response.getData(), LoginResponse.class);
        AppContext.getSettingsStore(activity).saveSchoolInfo(
            loginResponse.getSchoolName(),
            loginResponse.getSchoolId(),
            loginResponse.getNum(),
            username,
            password,
            activity.rememberPassword);
        Intent intent;
        // The static LoginActivity.loginFrom picks the target. These four values open
        // ChooseScheduleActivity with the password as "pwd", and their "from" extras differ. Any
        // other value opens CaltaTorActivity.
        if (LoginActivity.loginFrom.equals("yuankebiao_main")) {
            // yuankebiao_main is the one branch that sets "from" to the literal "login".
            intent = new Intent(activity, ChooseScheduleActivity.class);
            intent.putExtra("from", "login");
            intent.putExtra("pwd", password);
            AppContext.markAccountChanged();
        } else if (LoginActivity.loginFrom.equals("e_main")) {
            // e_main sets no "from" extra at all.
            intent = new Intent(activity, ChooseScheduleActivity.class);
            intent.putExtra("pwd", password);
            AppContext.markAccountChanged();
        } else if (LoginActivity.loginFrom.equals("a_2")) {
            // a_2 and a_3 pass loginFrom itself as "from". loginFrom must be non-null before this
            // chain, or the first equals throws.
            intent = new Intent(activity, ChooseScheduleActivity.class);
            intent.putExtra("from", LoginActivity.loginFrom);
            intent.putExtra("pwd", password);
            AppContext.markAccountChanged();
        } else if (LoginActivity.loginFrom.equals("a_3")) {
            intent = new Intent(activity, ChooseScheduleActivity.class);
            intent.putExtra("from", LoginActivity.loginFrom);
            intent.putExtra("pwd", password);
            AppContext.markAccountChanged();
        } else {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CaltaTorActivity in the task to
            // the front instead of creating another.
            intent = new Intent(activity, CaltaTorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            AppContext.markAccountChanged();
        }
        // Every branch has called markAccountChanged by this point, and finish removes the login
        // screen from the back stack.
        activity.startActivity(intent);
        activity.finish();
    }
}
