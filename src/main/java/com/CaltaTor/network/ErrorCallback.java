/*
 * Callback for a failed request; it receives the reply as an ApiResponse.
 */
package com.CaltaTor.network;

public interface ErrorCallback {
	public void onError(ApiResponse result);
}
