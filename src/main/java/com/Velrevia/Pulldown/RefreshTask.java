/*
 * Runs a pull-to-refresh off the UI thread. Without a network it reports the noWeb text with code
 * 0; otherwise it restarts at page -1 and requests news with code 1.
 */
package com.Velrevia.Pulldown;

import com.CaltaTor.Activity.R;
import com.CaltaTor.e.AppContext;

class RefreshTask implements Runnable {
    final PullDownActivity activity;

    RefreshTask(PullDownActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
    	if (!AppContext.isNetworkConnected(AppContext.currentActivity))
    	{
    		activity.sendMessage(AppContext.currentActivity.getResources()
                    .getString(R.string.noWeb), 0);
    	}
    	else
    	{
    		activity.pageId = -1;
	    	activity.requestNews(activity.typeId, activity.pageId, 1);
    	}
	}
}
