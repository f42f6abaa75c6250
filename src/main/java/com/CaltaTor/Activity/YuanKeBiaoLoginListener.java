/*
 * One button does two jobs. When the activity reports courses it opens the schedule chooser tagged
 * "a_1"; otherwise it sets loginFrom to "yuankebiao_main" and opens login.
 */
package com.CaltaTor.Activity;

import android.view.View;

class YuanKeBiaoLoginListener implements View.OnClickListener {

    final YuanKeBiaoActivity activity;

    YuanKeBiaoLoginListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 非进入登录状态
        if (activity.hasCourses()) {
            activity.jumpTo(ChooseScheduleActivity.class, "a_1");
        } else { // 进入登录页面
            LoginActivity.loginFrom = "yuankebiao_main";
            activity.jumpTo(LoginActivity.class, null);
        }
    }

}
