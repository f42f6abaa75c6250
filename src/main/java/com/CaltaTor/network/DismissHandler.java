/*
 * Handler that closes the updater's progress dialog on any message; the message's what and data
 * are ignored.
 */
package com.CaltaTor.network;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final ApkUpdater updater;

	DismissHandler(ApkUpdater updater) {
		this.updater = updater;
	}

	public void handleMessage(Message msg) {
		updater.progressDialog.dismiss();
	}
}
