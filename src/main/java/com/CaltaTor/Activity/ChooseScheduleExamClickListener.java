/*
 * Click handler that forwards every click on its view to the ChooseScheduleActivity it was built
 * with, by calling requestExams; it keeps no state of its own.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ChooseScheduleExamClickListener implements View.OnClickListener {
	final ChooseScheduleActivity activity;

	ChooseScheduleExamClickListener(ChooseScheduleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each click starts the exam request on the owning activity.
	 */
	@Override
	public void onClick(View v) {
		activity.requestExams();
	}
}
