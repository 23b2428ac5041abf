package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

/**
 * Reply of an uploaded message (SaveMessage), as SaveUploadListener.
 */
class MessageUploadListener extends SaveUploadListener {
	MessageUploadListener(Activity activity, NetBackListener listener) {
		super(activity, listener);
	}
}
