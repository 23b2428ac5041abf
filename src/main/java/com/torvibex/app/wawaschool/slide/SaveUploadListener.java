/*
 * The loading shown in onPreExecute is dismissed only in onFinish. The caller's listener hears
 * success, error text and finish only after the toast is shown.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.lqwawa.apps.weike.R;

/**
 * Reply of an upload saved on the server (SaveMessage, SaveTask), as HomeworkUploadListener: a
 * toast, then the caller's listener or, without one, the activity finishes.
 */
class SaveUploadListener extends Listener<String> {
	private final Activity activity;
	private final NetBackListener listener;

	SaveUploadListener(Activity activity, NetBackListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		SlideUploadHelper.showToast(activity, R.string.upload_success);
		if (listener != null) {
			listener.onSuccess(response);
		} else {
			// With no caller listener, success closes the activity, while an error leaves it open.
			SlideUploadHelper.finishWithCancel(activity);
		}
	}

	@Override
	public void onError(NetroidError error) {
		SlideUploadHelper.showToast(activity, R.string.upload_failure);
		if (listener != null) {
			// The listener gets only the error's message text, or null when the error itself is
			// null.
			listener.onError(error != null ? error.getMessage() : null);
		}
	}

	@Override
	public void onFinish() {
		// Dismissed before the listener is told, on both success and failure.
		SlideUploadHelper.dismissLoading();
		if (listener != null) {
			listener.onFinish();
		}
	}

	@Override
	public void onPreExecute() {
		SlideUploadHelper.showLoading(activity);
	}
}
