/*
 * Click handler that forwards every click on its view to the ChooseScheduleActivity it was built
 * with, by calling requestScores; it keeps no state of its own.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ChooseScheduleScoreClickListener implements View.OnClickListener {
	final ChooseScheduleActivity activity;

	ChooseScheduleScoreClickListener(ChooseScheduleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each click starts the score request on the owning activity.
	 */
	@Override
	public void onClick(View v) {
		activity.requestScores();
	}
}
