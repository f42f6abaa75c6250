/*
 * Appends fully built day pages to the shared list, at most batchSize per message, from nextIndex
 * up to the end of the day map.
 */
package com.CaltaTor.WeekViewPager;

import android.os.Handler;
import android.os.Message;

class ForwardPageHandler extends Handler {
    final WeekPagerView weekView;

    ForwardPageHandler(WeekPagerView weekView){
        super();
        this.weekView = weekView;
    }
    @Override
    public void handleMessage(final Message msg) {
        if (weekView.nextIndex < weekView.weekCourses.size()) {
            final int end = weekView.nextIndex + weekView.batchSize;
            for (int i = weekView.nextIndex; i < Math.min(end, weekView.weekCourses.size()); i++) {
                // Day keys are 1-based and page indexes 0-based, so page i shows day i + 1; with
                // seven days and nextIndex 6, only page 6 (day 7) is added.
                DayCourseView courseView = new DayCourseView(weekView.activity, weekView.weekCourses.get(i + 1), "第" + weekView.weekNumber + "周 " + weekView.activity.WEEKDAYS[i], true);
                weekView.pages.add(courseView);
                weekView.viewPager.getAdapter().notifyDataSetChanged();
                weekView.nextIndex++;
            }
        }
    }
}
