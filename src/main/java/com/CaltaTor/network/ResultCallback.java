/*
 * Called with the outcome of a request; implementations cast it to the subclass they expect.
 */
package com.CaltaTor.network;

public interface ResultCallback {
	public void onResult(ApiResponse result);
}
