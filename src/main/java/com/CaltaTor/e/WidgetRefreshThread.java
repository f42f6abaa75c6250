/*
 * Requests a version check when online, then sends widget refresh broadcasts.
 */
package com.CaltaTor.e;

import com.Velrevia.Widget.WidgetController;

class WidgetRefreshThread extends Thread {
	public void run() {
		AppContext.requestVersionCheck();
		WidgetController.sendRefreshBroadcasts(AppContext.currentActivity);
	}
}
