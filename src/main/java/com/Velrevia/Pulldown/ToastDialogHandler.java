/*
 * Shows the text carried under "msg" in the message's data Bundle on the current activity. Code 0
 * shows a short Toast and resets the pull-down view, and any other code shows an AlertDialog.
 */
package com.Velrevia.Pulldown;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;


class ToastDialogHandler extends Handler {
    final PullDownActivity activity;

    ToastDialogHandler(PullDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String text = data.getString("msg");
        switch (msg.what) {
            case 0:// 提示
                Toast.makeText(AppContext.currentActivity, text, Toast.LENGTH_SHORT)
                        .show();
                // Both the refresh and load-more indicators are closed and null is passed as the
                // last-updated time, because this message can arrive while either operation is
                // pending.
                this.activity.pullDownView.onRefreshComplete();
                this.activity.pullDownView.onLoadMoreComplete();
                this.activity.pullDownView.setLastUpdated(null);
                break;

            default:
                AlertDialog dialog = new AlertDialog.Builder(AppContext.currentActivity).setMessage(text).create();
                // Touching outside the dialog dismisses it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                break;
        }
        super.handleMessage(msg);
    }
}
