/*
 * Flips the activity's shared noteChecked flag on each click and swaps noteMimaView's background
 * between the yes and no drawables to match.
 */
package com.CaltaTor.Activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener{

	final ChooseScheduleActivity activity;
	
	ToggleClickListener(ChooseScheduleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The flag and the drawable change in the same branch, so the image keeps showing the
		// current state.
		if (activity.noteChecked) {
			activity.noteChecked = false;
			activity.noteMimaView.setBackgroundResource(R.drawable.no);
		} else {
			activity.noteChecked = true;
			activity.noteMimaView.setBackgroundResource(R.drawable.yes);
		}
	}
	
}
