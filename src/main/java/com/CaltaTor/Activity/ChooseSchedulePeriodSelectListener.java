package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

  class ChooseSchedulePeriodSelectListener implements AdapterView.OnItemSelectedListener {
    final ChooseScheduleActivity activity;

    ChooseSchedulePeriodSelectListener(ChooseScheduleActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Stored as a 1-based string: position 0 becomes "1", position 2 becomes "3".
      activity.token = position + 1 + "";
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
  }
