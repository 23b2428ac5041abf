/*
 * Stand-in for the Umeng social share SDK (not served by any registry): the image of a share, given
 * by a URL or file path or by a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final Context mContext;
	private final String mUrl;
	private final int mResId;

	public UMImage(Context context, String url) {
		mContext = context;
		mUrl = url;
		mResId = 0;
	}

	public UMImage(Context context, int resId) {
		mContext = context;
		mUrl = null;
		mResId = resId;
	}
}
