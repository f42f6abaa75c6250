/*
 * On every posted message, passes message.what to ToastUtil.show and then clears the contact,
 * message and schedule-error fields, whatever the code was.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;

import com.CaltaTor.util.ToastUtil;

class SuggestHandler extends Handler {
    final SuggestActivity activity;

    SuggestHandler(final SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        ToastUtil.show(activity, message.what);
        activity.contactEdit.setText("");
        activity.messageEdit.setText("");
        activity.scheduleErrorEdit.setText("");
    }
}
