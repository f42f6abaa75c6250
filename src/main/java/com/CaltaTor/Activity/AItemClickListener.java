/*
 * Forwards list item clicks to the owning AActivity by passing only the clicked position to
 * onMenuItemSelected; the clicked view and the row id are ignored.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.AdapterView;

class AItemClickListener implements AdapterView.OnItemClickListener {
  final AActivity activity;

  AItemClickListener(AActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onMenuItemSelected(position);
  }
}
