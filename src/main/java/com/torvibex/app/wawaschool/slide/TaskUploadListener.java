package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

/**
 * Reply of an uploaded homework (SaveTask), as SaveUploadListener.
 */
class TaskUploadListener extends SaveUploadListener {
	TaskUploadListener(Activity activity, NetBackListener listener) {
		super(activity, listener);
	}
}
