package com.torvibex.app.wawaschool.net;

import android.content.Context;

import com.duowan.mobile.netroid.RequestQueue;

/**
 * The app's access to the Netroid request queue.
 */
public class Netroid {

	public static RequestQueue newRequestQueue(Context context) {
		return com.duowan.mobile.netroid.Netroid.newRequestQueue(context);
	}
}
