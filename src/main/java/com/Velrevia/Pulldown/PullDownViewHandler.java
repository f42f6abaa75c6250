/*
 * Applies PullDownView's completion updates on the Handler's thread. Message 3 returns the list's
 * pull-down header to its resting state. Message 5 ends a load-more by clearing loadingMore,
 * restoring the footer text and hiding the footer progress bar.
 */
package com.Velrevia.Pulldown;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PullDownViewHandler extends Handler {
    final PullDownView owner;

    PullDownViewHandler(PullDownView owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 3:
                owner.listView.onRefreshComplete();
                break;
            case 5:
                owner.loadingMore = false;
                owner.footerText.setText("更多信息");
                owner.footerProgress.setVisibility(View.GONE);
                break;
        }
    }

}
