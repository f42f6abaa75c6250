/*
 * Opens the HTML page activity from the timetable screen with a plain intent that carries no
 * extras.
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.view.View;

class YuanKeBiaoHtmlListener implements View.OnClickListener {

    final YuanKeBiaoActivity activity;

    YuanKeBiaoHtmlListener(YuanKeBiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AHtmlActivity.class);
        activity.startActivity(intent);
    }

}
