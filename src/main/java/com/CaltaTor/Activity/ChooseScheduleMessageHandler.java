/*
 * Shows a toast on the owning ChooseScheduleActivity for each message it receives, passing the
 * message's what value and the activity to ToastUtil.show.
 */
package com.CaltaTor.Activity;

import android.os.Handler;
import android.os.Message;

import com.CaltaTor.util.ToastUtil;

class ChooseScheduleMessageHandler extends Handler {

	final ChooseScheduleActivity activity;
	
	ChooseScheduleMessageHandler(ChooseScheduleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ToastUtil.show(activity, msg.what);
	}
	
}
