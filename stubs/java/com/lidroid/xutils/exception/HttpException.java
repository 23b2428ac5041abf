/*
 * Stand-in for the xUtils HTTP library (not served by any registry): a failed request, an HTTP
 * error status or an I/O failure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
