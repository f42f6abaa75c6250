/*
 * Click handler that forwards every click on its view to the ChooseScheduleActivity it was built
 * with, by calling requestCourses; it keeps no state of its own.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ChooseScheduleCourseClickListener implements View.OnClickListener {
	final ChooseScheduleActivity activity;

	ChooseScheduleCourseClickListener(ChooseScheduleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each click starts the course request on the owning activity.
	 */
	@Override
	public void onClick(View v) {
		activity.requestCourses();
	}
}
