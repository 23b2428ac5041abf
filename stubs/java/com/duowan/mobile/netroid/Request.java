/*
 * Stand-in for the Netroid HTTP library (not served by any registry): one HTTP request. Subclasses
 * give the body and turn the raw answer into their result in parseNetworkResponse.
 */
package com.duowan.mobile.netroid;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {

	public interface Method {
		int GET = 0;
		int POST = 1;
		int PUT = 2;
		int DELETE = 3;
	}

	private final int mMethod;
	private final String mUrl;
	private final Listener<T> mListener;
	private final Map<String, String> mHeaders = new HashMap<String, String>();
	private volatile boolean mCanceled;

	public Request(int method, String url, Listener<T> listener) {
		mMethod = method;
		mUrl = url;
		mListener = listener;
	}

	public Request(String url, Listener<T> listener) {
		this(Method.GET, url, listener);
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public Listener<T> getListener() {
		return mListener;
	}

	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	/** The body to send, or null for none. */
	public byte[] getBody() {
		return null;
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
