/*
 * Treats each message's what field as a resource for ToastUtil to show, so senders put the text id
 * in what.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;

import com.CaltaTor.util.ToastUtil;

class ResetMimaHandler extends Handler {

    final ResetMimaActivity activity;

    ResetMimaHandler(ResetMimaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtil.show(activity, msg.what);
    }

}
