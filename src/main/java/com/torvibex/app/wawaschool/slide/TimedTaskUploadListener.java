package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

/**
 * Reply of an uploaded homework with start and end time (SaveTask), as SaveUploadListener.
 */
class TimedTaskUploadListener extends SaveUploadListener {
	TimedTaskUploadListener(Activity activity, NetBackListener listener) {
		super(activity, listener);
	}
}
