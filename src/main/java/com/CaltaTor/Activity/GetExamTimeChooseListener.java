/*
 * Starts the schedule chooser from the exam-time screen with the string extra "from" set to "a_3".
 * The score screen uses "a_2" for the same jump.
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.view.View;

class GetExamTimeChooseListener implements View.OnClickListener {

    final GetExamTimeActivity activity;

    GetExamTimeChooseListener(GetExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChooseScheduleActivity.class);
        intent.putExtra("from", "a_3");
        activity.startActivity(intent);
    }

}
