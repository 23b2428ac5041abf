/*
 * Stand-in for the Netroid HTTP library (not served by any registry): a failed request, with the
 * HTTP status and body when the server answered with an error.
 */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

	public final NetworkResponse networkResponse;

	public NetroidError() {
		networkResponse = null;
	}

	public NetroidError(String message) {
		super(message);
		networkResponse = null;
	}

	public NetroidError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}

	public NetroidError(NetworkResponse response) {
		super("HTTP " + response.statusCode);
		networkResponse = response;
	}
}
