/*
 * Runs one request off the calling thread and passes every result, failures included, straight to
 * the callback.
 */
package com.CaltaTor.network;

class RequestThread extends Thread {
	final HttpRequester requester;

	RequestThread(HttpRequester requester) {
		this.requester = requester;
	}

	public void run() {
		ApiResponse result = requester.sendRequest(requester.url, requester.params);
		requester.deliverResult(result);
	}
}
