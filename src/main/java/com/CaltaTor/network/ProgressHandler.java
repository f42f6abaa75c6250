/*
 * Handler that pushes each message's what value into the updater's progress dialog, so progress
 * updates land on the handler's thread.
 */
package com.CaltaTor.network;

import android.os.Handler;
import android.os.Message;

/**
 * msg.what is the download progress in percent.
 */
class ProgressHandler extends Handler {
	final ApkUpdater updater;

	ProgressHandler(ApkUpdater updater) {
		this.updater = updater;
	}

	public void handleMessage(Message msg) {
		updater.progressDialog.setProgress(msg.what);
	}
}
