/*
 * Result callback for the version check that VersionCheckHandler sends. It branches on the result
 * text: on success it hands the data to AppContext's update message, and otherwise it starts
 * AppContext's cache-clean thread.
 */
package com.CaltaTor.e;

import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ResultCallback;

class VersionCheckCallback implements ResultCallback {
	/**
	 * Stored but not read by onResult.
	 */
	final VersionCheckHandler handler;

	VersionCheckCallback(VersionCheckHandler handler) {
		this.handler = handler;
	}

	public void onResult(ApiResponse response) {
		// A result containing "Success" shows the update dialog with the returned data. Otherwise
		// the apps cache is cleared, which works at most once per process.
		if (response.getResult().contains("Success")) {
			AppContext.sendUpdateMessage(response.getData());
		}else{
			try {
				AppContext.cacheCleanThread.start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
