package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.lqwawa.apps.weike.R;

/**
 * Reply of an upload to a space: handed to the caller's listener when there is one; otherwise a
 * loading dialog while it runs, a toast with the outcome and, on success, the activity finishes.
 */
class SpaceUploadListener extends Listener<String> {
	private final Listener<String> listener;
	private final Activity activity;

	SpaceUploadListener(Listener<String> listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	Activity activity() {
		return activity;
	}

	@Override
	public void onPreExecute() {
		if (listener != null) {
			listener.onPreExecute();
		} else if (activity() != null) {
			SlideUploadHelper.showLoading(activity());
		}
	}

	@Override
	public void onSuccess(String response) {
		if (listener != null) {
			listener.onSuccess(response);
		} else if (activity() != null) {
			SlideUploadHelper.showToast(activity(), R.string.upload_success);
			SlideUploadHelper.finishWithCancel(activity());
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (listener != null) {
			listener.onError(error);
		} else if (activity() != null) {
			SlideUploadHelper.showToast(activity(), R.string.upload_failure);
		}
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinish();
		} else {
			SlideUploadHelper.dismissLoading();
		}
	}
}
