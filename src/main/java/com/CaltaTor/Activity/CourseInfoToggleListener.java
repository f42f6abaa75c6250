/*
 * Opens or closes the teachers panel of a CourseInfoActivity on each click and swaps the link text
 * to match.
 */
package com.CaltaTor.Activity;

import android.view.View;

/**
 * Toggles the teachers panel; activity.teachersInfoShown records whether the panel is open.
 */
class CourseInfoToggleListener implements View.OnClickListener {
  final CourseInfoActivity activity;

  CourseInfoToggleListener(CourseInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.teachersInfoShown) {
      activity.teachersInfoLayout.setVisibility(View.GONE);
      activity.teachersInfoShown = false;
      activity.findTeachersLink.setText(R.string.txt_teachersInfo1);
    } else {
      activity.teachersInfoLayout.setVisibility(View.VISIBLE);
      // A background load starts only when neither the result layout nor the not-found layout is
      // showing, so reopening the panel after a finished load reuses what is already displayed.
      if (!activity.showInfoLayout.isShown() && !activity.noFindLayout.isShown()) {
        CourseInfoLoadThread loadThread = new CourseInfoLoadThread(activity);
        new Thread(loadThread).start();
      }
      activity.teachersInfoShown = true;
      activity.findTeachersLink.setText(R.string.txt_teachersInfo2);
    }
  }
}
