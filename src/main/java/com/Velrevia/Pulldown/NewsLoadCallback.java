/*
 * Handles a news API result. Any result other than "Success" is shown through sendMessage, using
 * the response's data if present and a generic error string otherwise. On success, the list is
 * stored on the activity, each non-empty picurl gets ApiUrls.newsImageBaseUrl prefixed, and the
 * list is posted to listHandler under the message code given at construction.
 */
package com.Velrevia.Pulldown;

import android.os.Looper;
import android.os.Message;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.NewsItem;
import com.CaltaTor.e.AppContext;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.NewsResult;
import com.CaltaTor.network.ResultCallback;

class NewsLoadCallback implements ResultCallback {
    final PullDownActivity activity;
    private final int messageWhat;

    NewsLoadCallback(PullDownActivity activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onResult(ApiResponse result) {
        if (!result.getResult().equals("Success")) {
            if (result.getData() != null)
                this.activity.sendMessage(result.getData(), 0);
            else {
                this.activity.sendMessage(AppContext.currentActivity.getResources().getString(R.string.webErrorLong), 0);
            }
        } else {
            NewsResult newsResult = (NewsResult) result;
            this.activity.loadedNews = newsResult.getNews_l();
            if (this.activity.loadedNews != null) {
                for (NewsItem news : this.activity.loadedNews) {
                    // Only non-empty paths are prefixed, so "a.jpg" becomes the base URL followed
                    // by "a.jpg", while "" stays empty.
                    if (news.getPicurl().length() > 0)
                        news.setPicurl(ApiUrls.newsImageBaseUrl + news.getPicurl());
                }
            }

            Message msg = this.activity.listHandler.obtainMessage(this.messageWhat);
            msg.obj = this.activity.loadedNews;

            // Looper.prepare throws if the current thread already has a Looper, so this branch can
            // only run on a thread without one.
            Looper.prepare();

            msg.sendToTarget();
        }
    }
}
