/*
 * Stand-in for the Netroid HTTP library (not served by any registry): a request whose result is
 * the answer's body as text.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

	public StringRequest(int method, String url, Listener<String> listener) {
		super(method, url, listener);
	}

	public StringRequest(String url, Listener<String> listener) {
		super(url, listener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new String(response.data, response.charset));
		} catch (UnsupportedEncodingException e) {
			return Response.success(new String(response.data));
		}
	}
}
