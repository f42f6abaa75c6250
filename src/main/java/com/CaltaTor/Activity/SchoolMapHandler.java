/*
 * Binds a handler to the school map activity, but its handleMessage ignores every message.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;

class SchoolMapHandler extends Handler {

    final SchoolMapActivity activity;

    SchoolMapHandler(SchoolMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
