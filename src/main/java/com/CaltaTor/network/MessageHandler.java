/*
 * Toast for the updater: it reads the string under key str from the message's Bundle and shows it
 * against the updater's activity, on the handler's thread.
 */
package com.CaltaTor.network;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the "str" text of the message as a long toast.
 */
class MessageHandler extends Handler {
	final ApkUpdater updater;

	MessageHandler(ApkUpdater updater) {
		this.updater = updater;
	}

	public void handleMessage(Message msg) {
		String str = msg.getData().getString("str");
		Toast.makeText(updater.activity, str, Toast.LENGTH_LONG).show();
	}
}
