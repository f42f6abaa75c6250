/*
 * Handles the timetable reply for ChooseScheduleActivity. It checks the chosen school year against
 * the student's grade, and if it fits, saves the timetable record, marks the schedule changed and
 * replaces the chooser with YuanKeBiaoActivity. An out-of-range year only posts a message and
 * leaves the chooser open, while exceptions post request state 2 plus an error message.
 */
package com.CaltaTor.Activity;

import android.content.Intent;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;
import com.CaltaTor.network.TimetableResponse;
import com.CaltaTor.e.AppContext;

class TimetableResultCallback implements ResultCallback {
    final ChooseScheduleActivity activity;
    private final String year;
    private final String term;
    private final String jwPassword;

    TimetableResultCallback(final ChooseScheduleActivity activity, final String year, final String term,
            final String jwPassword) {
        this.activity = activity;
        this.year = year;
        this.term = term;
        this.jwPassword = jwPassword;
    }

    @Override
    public void onResult(final ApiResponse response) {
        try {
            final TimetableResponse timetableResponse = (TimetableResponse) response;
            // Example: currentYear 2015 and yearPosition 1 give 14.
            final int currentYearCount = activity.currentYear - 2000 - activity.yearPosition;
            // getGrade must parse as an int in the same units as currentYearCount. A non-numeric
            // grade throws NumberFormatException, which is caught below.
            final int minYearCount = Integer.parseInt(timetableResponse.getGrade());
            // Example: grade 12 allows counts 12 through 15, so a count of 14 passes and 16 fails.
            final int maxYearCount = minYearCount + 3;
            // The chosen year has to lie within four years of the student's grade
            if (currentYearCount < minYearCount || currentYearCount > maxYearCount) {
                // This path posts a message without any postRequest call, unlike the failure
                // paths.
                activity.postMessage(R.string.message_overTermYear);
            } else {
                activity.postRequest(1);
                // The saved term label reads like "2014学年 第1学期" for year "2014" and term "1". A
                // null getTdData throws here and falls to the generic catch.
                AppContext.saveRecord(timetableResponse.getTdData(), activity.stuNo, year + "学年 第"
                        + term + "学期", jwPassword, activity.noteChecked,
                        timetableResponse.getTdData().getOriginal());
                final Intent intent = new Intent(activity, YuanKeBiaoActivity.class);
                // The schedule is marked changed before the timetable screen starts.
                AppContext.markScheduleChanged();
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (NumberFormatException ne) {
            // A NumberFormatException, such as one from the grade parse, gets the unknown-failure
            // text. Any other exception, including a failed cast, gets the JSON text.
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
