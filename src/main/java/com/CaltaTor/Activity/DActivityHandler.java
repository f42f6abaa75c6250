/*
 * Turns message codes into view changes on the activity. Codes 0 and 1 switch the "more" footer
 * between idle and loading, 3 shows the next page, 4 reports no new data, and 5 clears both
 * columns and shows the wait layout.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;

class DActivityHandler extends Handler {

    final DActivity activity;

    DActivityHandler(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                activity.moreText.setText(R.string.d_more);
                break;
            case 1:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.moreText.setText(R.string.d_jiazai);
                break;
            // Codes 3 and 4 both clear requesting, so another request can start after either
            // outcome. Code 2 and any unknown code leave the views untouched.
            case 3:
                activity.loadNextPage();
                activity.waitUpdateLayout.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.requesting = false;
                break;
            case 4:
                Toast.makeText(AppContext.currentActivity, R.string.d_update_nodata, Toast.LENGTH_SHORT).show();
                activity.requesting = false;
                break;
            // Code 5 scrolls to the top and hides the content; it stays hidden until a later code
            // 3 makes it visible again.
            case 5:
                activity.leftColumn.removeAllViewsInLayout();
                activity.rightColumn.removeAllViewsInLayout();
                activity.scrollView.scrollTo(0, 0);
                activity.waitUpdateLayout.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
                break;
        }

        super.handleMessage(msg);
    }

}
