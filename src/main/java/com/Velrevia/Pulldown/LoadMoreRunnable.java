/*
 * Load-more request: when online, it asks for the page after the last item shown, with handler
 * code 2. When offline, it shows the no-network text.
 */
package com.Velrevia.Pulldown;

import com.CaltaTor.Activity.R;
import com.CaltaTor.e.AppContext;

class LoadMoreRunnable implements Runnable {
    final PullDownActivity activity;

    LoadMoreRunnable(PullDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppContext.isNetworkConnected(AppContext.currentActivity)) {

            // A null or empty list falls back to -1, the value the initial load uses. Otherwise
            // the last item's id is sent, so items with ids 40 and 39 give pageId 39.
            if ((this.activity.newsList == null) || (this.activity.newsList.size() == 0))
                this.activity.pageId = -1;
            else {
                this.activity.pageId = this.activity.newsList.get(this.activity.newsList.size() - 1).getId();
            }
            this.activity.requestNews(this.activity.typeId, this.activity.pageId, 2);
        } else {
            this.activity.sendMessage(AppContext.currentActivity.getResources().getString(R.string.noWeb), 0);
        }
    }
}
