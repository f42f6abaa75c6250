/*
 * Spinner listener for the school year. On each selection it records two things: the chosen
 * position, and the year string taken from the matching yearList row, so the activity holds the
 * index and the value together. An empty selection leaves both untouched.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

  /**
   * 学年选择监听器
   */
  class ChooseScheduleYearSelectListener implements AdapterView.OnItemSelectedListener {
    final ChooseScheduleActivity activity;

    ChooseScheduleYearSelectListener(ChooseScheduleActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // position indexes yearList directly, so the spinner and yearList must share one order.
      activity.yearPosition = position;
      // Reads the "txt_weekNum" entry; a missing key stores null.
      activity.schoolYear =
          (String) activity.yearList.get(position)
              .get("txt_weekNum");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
  }
