package com.torvibex.app.wawaschool.net;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.request.StringRequest;

/**
 * A request whose listener gets the answer's body as a String; start() puts it on the queue.
 */
public class ThisStringRequest extends StringRequest {

	@SuppressWarnings("unchecked")
	public ThisStringRequest(int method, String url, Listener listener) {
		super(method, url, listener);
	}

	public void start(Context context) {
		Netroid.newRequestQueue(context).add(this);
	}
}
