package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

  /**
   * 周数选择监听器
   */
  class ChooseScheduleWeekSelectListener implements AdapterView.OnItemSelectedListener {
    final ChooseScheduleActivity activity;

    ChooseScheduleWeekSelectListener(ChooseScheduleActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // position indexes yearList directly, so the spinner and yearList must share one order.
      activity.pageIndex = position;
      // Reads the "txt_weekNum" entry; a missing key stores null.
      activity.account =
          (String) ((Map) activity.yearList.get(position))
              .get("txt_weekNum");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
  }
