/*
 * Deletes the current activity's internal apps cache folder on its own thread.
 */
package com.CaltaTor.e;

class CacheCleanThread extends Thread {
	public void run() {
		FileUtils.deletePath(FileUtils.getAppsCachePath(AppContext.currentActivity));
	}
}
