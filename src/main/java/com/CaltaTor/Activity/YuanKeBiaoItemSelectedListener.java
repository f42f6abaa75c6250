/*
 * Keeps the selected week index, the week pager and the week label in step whenever the user picks
 * a week.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

class YuanKeBiaoItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final YuanKeBiaoActivity activity;

    YuanKeBiaoItemSelectedListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions count from 0 but week indexes from 1, so position 0 selects week 1.
        activity.currentWeekIndex = position + 1;

        activity.showWeekPager(activity.currentWeekIndex, activity.currentDay);
        // The label text is the "txt_weekNum" entry of the weekItems row at the same position.
        activity.weekView.setText(activity.weekItems.get(position).get("txt_weekNum").toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
