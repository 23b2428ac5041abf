package com.torvibex.app.wawaschool.net;

import com.duowan.mobile.netroid.Listener;

import java.io.UnsupportedEncodingException;

/**
 * POSTs a JSON text as the body; the listener gets the whole answer as a String.
 */
public class PostByJsonStringParamsRequest extends ThisStringRequest {

	private final String jsonString;

	public PostByJsonStringParamsRequest(String url, String jsonString, Listener listener) {
		super(Method.POST, url, listener);
		this.jsonString = jsonString;
	}

	@Override
	public byte[] getBody() {
		if (jsonString == null) {
			return null;
		}
		try {
			return jsonString.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return jsonString.getBytes();
		}
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=UTF-8";
	}
}
