/*
 * Stand-in for the Netroid HTTP library (not served by any registry): the callbacks of one
 * request. RequestQueue calls them on the main thread: onPreExecute, then onSuccess or onError
 * (after any onRetry), then onFinish; onCancel instead of the result when the request was cancelled.
 */
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

	public void onPreExecute() {
	}

	public void onSuccess(T response) {
	}

	public void onError(NetroidError error) {
	}

	public void onRetry() {
	}

	public void onCancel() {
	}

	public void onFinish() {
	}
}
