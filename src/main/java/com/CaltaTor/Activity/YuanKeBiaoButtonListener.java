/*
 * Dispatches clicks by view id. The left and right buttons step the week pager back or forward one
 * page, and back finishes the timetable screen.
 */
package com.CaltaTor.Activity;

import android.view.View;

class YuanKeBiaoButtonListener implements View.OnClickListener {
    final YuanKeBiaoActivity activity;

    YuanKeBiaoButtonListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                activity.weekPager.previousPage();
                break;
            case R.id.btn_right:
                activity.weekPager.nextPage();
                break;
            case R.id.btn_back:
                activity.finish();
                break;
        }
    }

}
