/*
 * Stand-in for the xUtils HTTP library (not served by any registry): the request methods that
 * callers name.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
