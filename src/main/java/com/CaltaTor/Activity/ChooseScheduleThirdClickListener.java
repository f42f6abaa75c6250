package com.CaltaTor.Activity;

import android.view.View;

class ChooseScheduleThirdClickListener implements View.OnClickListener {
	final ChooseScheduleActivity activity;

	ChooseScheduleThirdClickListener(ChooseScheduleActivity activity) {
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
