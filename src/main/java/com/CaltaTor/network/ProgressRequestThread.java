/*
 * Runs one request while a progress dialog shows, dismisses the dialog, then routes the result.
 * Fail or Input results go once to errorCallback if one is set, otherwise to an alert through
 * showMessage. Success goes to the ResultCallback, and any other result is dropped.
 */
package com.CaltaTor.network;

class ProgressRequestThread extends Thread {
	final HttpRequester requester;

	ProgressRequestThread(HttpRequester requester) {
		this.requester = requester;
	}

	public void run() {
		requester.progressHelper.showProgress();

		ApiResponse result = requester.sendRequest(requester.url, requester.params);
		requester.progressHelper.dismissProgress();

		if (result.getResult().contains("Fail") || result.getResult().contains("Input")) {
			if (requester.errorCallback != null) {
				requester.errorCallback.onError(result);
				requester.errorCallback = null;
			} else {
				requester.showMessage(result.getData());
			}
		} else if (result.getResult().contains("Success")) {
			requester.deliverResult(result);
		}
	}
}
