/*
 * Keeps RegisterActivity.selectedIndex equal to the spinner's selected position; when the
 * selection is cleared, the last index stays in place.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterItemSelectListener implements AdapterView.OnItemSelectedListener {
  final RegisterActivity activity;

  RegisterItemSelectListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      activity.selectedIndex=position;
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    
  }
}
