/*
 * Performs the initial load: the cached list for the activity's typeId is posted to listHandler as
 * code 3, and then the first page is requested with code 0 if the network is up, or the no-network
 * text is shown otherwise.
 */
package com.Velrevia.Pulldown;

import android.os.Message;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.e.AppContext;

import java.util.ArrayList;
import java.util.List;

class LoadDataRunnable implements Runnable {
    final PullDownActivity activity;

    LoadDataRunnable(PullDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<NewsItem> cachedNews = AppContext.localStore.loadNews(this.activity.typeId);

        // With no cache, an empty list is installed, and code 3 ignores the null payload.
        if (cachedNews == null) {
            this.activity.newsList = new ArrayList<NewsItem>();
        }

        Message msg = this.activity.listHandler.obtainMessage(3);
        msg.obj = cachedNews;

        msg.sendToTarget();


        if (AppContext.isNetworkConnected(this.activity)) {
            this.activity.pageId = -1;
            this.activity.requestNews(this.activity.typeId, this.activity.pageId, 0);
        } else {
            this.activity.sendMessage(this.activity.getResources().getString(R.string.noWeb), 0);
        }
    }
}
