/*
 * Thread that starts an APK update. run reads the account email from the settings store when one
 * exists, sends the request for the newest APK, and passes itself to ApkDownloadCallback.
 */
package com.CaltaTor.network;

import com.CaltaTor.e.AppContext;

/**
 * Asks the server for the newest APK's file name; ApkDownloadCallback then downloads it.
 */
class ApkUpdateTask extends Thread {
	final ApkUpdater updater;

	/**
	 * Built inside new ApkUpdater() on the UI thread, so the requester's Handler gets a Looper.
	 */
	private HttpRequester requester;

	ApkUpdateTask(ApkUpdater updater) {
		this.updater = updater;
		this.requester = new HttpRequester();
	}

	public void run() {
		// The account name when one is stored, otherwise null
		String email = null;
		// hasEmail guards the getUser().getEmail() call, so with no stored account the request
		// goes out with a null email.
		if (AppContext.getSettingsStore(updater.activity).hasEmail()) {
			email = AppContext.getSettingsStore(updater.activity).getUser().getEmail();
		}
		requester.sendRequest(updater.activity, ApiUrls.apkBaseUrl, ApiUrls.buildNullableEmailParams(email),
				new ApkDownloadCallback(this), false, "", "", 0, DownloadResult.class);
	}
}
