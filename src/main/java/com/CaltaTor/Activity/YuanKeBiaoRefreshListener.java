/*
 * Forwards each refresh click to the activity's refreshToday.
 */
package com.CaltaTor.Activity;

import android.view.View;

class YuanKeBiaoRefreshListener implements View.OnClickListener {

    final YuanKeBiaoActivity activity;

    YuanKeBiaoRefreshListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshToday();
    }

}
