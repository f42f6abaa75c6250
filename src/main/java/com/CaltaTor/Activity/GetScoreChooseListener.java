/*
 * Starts the schedule chooser from the score screen with the "from" extra set to "a_2". That value
 * tells it apart from the exam-time caller's "a_3".
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.view.View;

class GetScoreChooseListener implements View.OnClickListener {

    final GetScoreActivity activity;

    GetScoreChooseListener(GetScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChooseScheduleActivity.class);
        intent.putExtra("from", "a_2");
        activity.startActivity(intent);
    }

}
