/*
 * Spinner listener that writes the chosen term into the activity's shared semester field, which is
 * the only state it touches. When the selection is cleared, semester keeps whatever the last
 * selection stored.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

  class ChooseScheduleTermSelectListener implements AdapterView.OnItemSelectedListener {
    final ChooseScheduleActivity activity;

    ChooseScheduleTermSelectListener(ChooseScheduleActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      // Stored as a 1-based string: position 0 becomes "1", position 2 becomes "3".
      activity.semester = position + 1 + "";
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
  }
