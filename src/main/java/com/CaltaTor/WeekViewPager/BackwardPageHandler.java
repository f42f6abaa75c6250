/*
 * Builds, on the handler's thread, the day pages that were created unbuilt, walking down from
 * prevIndex by at most batchSize per message.
 */
package com.CaltaTor.WeekViewPager;

import android.os.Handler;
import android.os.Message;

class BackwardPageHandler extends Handler {
    final WeekPagerView weekView;

    BackwardPageHandler(WeekPagerView weekView){
        super();
        this.weekView = weekView;
    }
    @Override
    public void handleMessage(final Message msg) {
        if (weekView.prevIndex >= 0) {
            final int end = weekView.prevIndex - weekView.batchSize;
            // Example: prevIndex 4 builds pages 4, 3 and 2 and leaves 1; the next message builds 1
            // and 0 and leaves -1, after which messages do nothing.
            for (int i = weekView.prevIndex; i > Math.max(end, -1); i--) {
                ((DayCourseView) weekView.pages.get(i)).build();
                weekView.viewPager.getAdapter().notifyDataSetChanged();
                weekView.prevIndex--;
            }
        }
    }
}
