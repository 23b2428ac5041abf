/*
 * Builds a key=value&key=value body from a string map; the parent StringRequest reads the answer's
 * text, and PostByJsonStringParamsModelRequest.parseModel turns that text into the Response the
 * listener gets.
 */
package com.torvibex.app.wawaschool.net;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs the map as form parameters and unwraps the answer's Model as
 * PostByJsonStringParamsModelRequest does.
 */
public class PostByMapParamsModelRequest extends ThisStringRequest {

	private final Map<String, String> params;

	public PostByMapParamsModelRequest(String url, Map<String, String> params, Listener listener) {
		super(Method.POST, url, listener);
		this.params = params;
	}

	@Override
	public byte[] getBody() {
		// A null map sends no body at all.
		if (params == null) {
			return null;
		}
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded as UTF-8 in the map's iteration order, so {a: "x
				// y", b: null} gives a=x+y&b=, and a null value keeps its key.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				if (entry.getValue() != null) {
					body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			return body.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the request goes without a body, as with a null map.
			return null;
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return PostByJsonStringParamsModelRequest.parseModel(super.parseNetworkResponse(response).result);
	}
}
