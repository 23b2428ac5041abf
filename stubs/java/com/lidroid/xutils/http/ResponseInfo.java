/*
 * Stand-in for the xUtils HTTP library (not served by any registry): the answer of a request.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
