/*
 * Background start-up thread: set activity, then start it. It prepares a Looper, runs initApp and,
 * when the stored account has a term, restores the cached schedule into AppContext.dataCache.
 * Errors are only printed and can leave the state partly set.
 */
package com.CaltaTor.e;

import android.app.Activity;
import android.os.Looper;

import com.CaltaTor.model2.ScheduleBuilder;

class InitThread extends Thread {
	public Activity activity;

	public void run() {
		try {
			Looper.prepare();
			AppContext.initApp(activity);
			if (AppContext.getSettingsStore(activity).hasTerm()) {
				if (AppContext.dataCache == null) {
					AppContext.dataCache = new ScheduleBuilder();
				}
				AppContext.dataCache.restore(
						AppContext.storeManager.getUser().getScheduleCache()
								.getSchedule(), AppContext.storeManager
								.getUser().getScheduleCache()
								.getWeekNumList(), AppContext.storeManager
								.getUser().getScheduleCache().getStartTime());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
