/*
 * Shows a dismissable alert holding the text under the msg key, which HttpRequester.showMessage
 * puts there; the requester's context must already be set by sendRequest.
 */
package com.CaltaTor.network;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class ErrorDialogHandler extends Handler {
	final HttpRequester requester;

	ErrorDialogHandler(HttpRequester requester) {
		this.requester = requester;
	}

	public void handleMessage(Message message) {
		String msg = message.getData().getString("msg");
		AlertDialog dialog = new AlertDialog.Builder(requester.context).setMessage(msg).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		super.handleMessage(message);
	}
}
