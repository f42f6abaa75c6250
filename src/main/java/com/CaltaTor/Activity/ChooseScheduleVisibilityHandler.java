/*
 * Switches ChooseScheduleActivity between its choose layout and its wait layout according to the
 * message code, always changing both views together.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChooseScheduleVisibilityHandler extends Handler {
	
	final ChooseScheduleActivity activity;
	
	ChooseScheduleVisibilityHandler(ChooseScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 hides the choose layout and shows the wait layout, and code 2 does the reverse;
		// any other code leaves both views as they are.
		switch (msg.what) {
		case 1:
			activity.chooseLayout.setVisibility(View.GONE);
			activity.waitLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.chooseLayout.setVisibility(View.VISIBLE);
			activity.waitLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
}
