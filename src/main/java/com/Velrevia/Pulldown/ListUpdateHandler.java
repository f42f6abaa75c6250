/*
 * Applies a news list delivered in Message.obj to the activity's shared newsList and adapter,
 * choosing the step by msg.what. Codes 0 and 1 replace the list and rewrite the local store for
 * the activity's typeId. Code 3 replaces the list without touching the store, and code 2 appends a
 * further page. A null or empty payload leaves the list as it is, but codes 0, 1 and 2 still
 * update the pull-down view's state.
 */
package com.Velrevia.Pulldown;

import android.os.Handler;
import android.os.Message;

import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.e.AppContext;

import java.util.Date;
import java.util.List;

class ListUpdateHandler extends Handler {
    final PullDownActivity activity;

    ListUpdateHandler(PullDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<NewsItem> newData = null;
        if (msg.obj != null) {
            newData = (List) msg.obj;
        }
        switch (msg.what) {
            case 0:
                if (newData != null && !newData.isEmpty()) {
                    this.activity.newsList.clear();
                    this.activity.newsList.addAll(newData);
                    // The stored copy for this type is deleted before saving, so the store keeps
                    // only the newest list rather than piling pages up.
                    AppContext.localStore.deleteNews(this.activity.typeId);
                    AppContext.localStore.saveNews(newData);
                    this.activity.adapter.notifyDataSetChanged();
                }
                // This runs even when nothing arrived, so the last-updated time is set after every
                // initial load.
                this.activity.pullDownView.setLastUpdated(new Date());
                break;
            case 1:
                if (newData != null && !newData.isEmpty()) {
                    this.activity.newsList.clear();
                    this.activity.newsList.addAll(newData);
                    this.activity.adapter.notifyDataSetChanged();
                    AppContext.localStore.deleteNews(this.activity.typeId);
                    AppContext.localStore.saveNews(newData);
                }
                // The refresh indicator is closed whether or not data came back, so the header
                // does not stay in its refreshing state.
                this.activity.pullDownView.onRefreshComplete();
                break;
            // Code 3 displays the cached list that LoadDataRunnable posts, so it is not written
            // back to the store it came from.
            case 3:
                if (newData != null && !newData.isEmpty()) {
                    this.activity.newsList.clear();
                    this.activity.newsList.addAll(newData);
                    this.activity.adapter.notifyDataSetChanged();
                }

                break;
            case 2:
                if (newData != null && !newData.isEmpty()) {
                    // Load-more appends without clearing, so rows already shown keep their
                    // positions.
                    this.activity.newsList.addAll(newData);
                    this.activity.adapter.notifyDataSetChanged();
                }

                this.activity.pullDownView.onLoadMoreComplete();
                break;
        }
    }
}
