/*
 * Handles the exam-time reply for ChooseScheduleActivity. It stores the exam list and a term label
 * in GetExamTimeActivity's static fields and saves jwPassword with the chooser's remember flag.
 * Then it brings GetExamTimeActivity forward and finishes the chooser. The statics and needRefresh
 * are set before startActivity, so they are in place when the new screen starts.
 */
package com.CaltaTor.Activity;

import android.content.Intent;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ExamResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.e.AppContext;

import java.util.ArrayList;

class ExamTimeResultCallback implements ResultCallback {
    final ChooseScheduleActivity activity;
    private final String year;
    private final String term;
    private final String jwPassword;

    ExamTimeResultCallback(final ChooseScheduleActivity activity, final String year, final String term, final String jwPassword) {
        this.activity = activity;
        this.year = year;
        this.term = term;
        this.jwPassword = jwPassword;
    }

    @Override
    public void onResult(final ApiResponse response) {
        try {
            // A reply of another ApiResponse type makes this cast throw ClassCastException, which
            // falls to the generic catch.
            GetExamTimeActivity.examList = ((ExamResponse) response).getExam_l();
            if (GetExamTimeActivity.examList == null) {
                GetExamTimeActivity.examList = new ArrayList<>();
            }
            // Example: year "2014" and term "2" give "2014学年 第2学期".
            GetExamTimeActivity.term = year + "学年 第" + term + "学期";
            AppContext.saveJwPassword(jwPassword, activity.noteChecked);
            final Intent intent = new Intent(activity, GetExamTimeActivity.class);
            GetExamTimeActivity.needRefresh = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            activity.finish();
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            activity.postRequest(2);
            activity.postMessage(R.string.failUnKown_message);
        } catch (Exception e) {
            e.printStackTrace();
            activity.postRequest(2);
            activity.postMessage(R.string.failInitJson_message);
        }
    }
}
