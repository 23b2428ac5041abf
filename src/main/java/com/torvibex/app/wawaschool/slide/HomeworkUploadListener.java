/*
 * Netroid callback for the day-review save request built in SlideUploadHelper.uploadDayReview. It
 * opens the helper's shared loading dialog before the request and closes it when the request
 * finishes. In between it shows a success or error toast and passes the outcome on.
 */
package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.lqwawa.apps.weike.R;

class HomeworkUploadListener extends Listener<String> {
	 private final Activity activity;
	 private final NetBackListener listener;

	 HomeworkUploadListener(Activity activity, NetBackListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		handleSuccess(response);
	}

	/**
	 * A null response skips the log and the toast but still reaches the listener. With no
	 * NetBackListener, the activity is finished through finishWithCancel, which sets RESULT_OK.
	 */
	public void handleSuccess(String response) {
		if (response != null) {
			LogUtils.log("uploadHomework Success", response);
		 	SlideUploadHelper.showToast(activity, R.string.upload_comment_success);
    	}
		if (listener != null) {
			listener.onSuccess(response);
		} else {
			SlideUploadHelper.finishWithCancel(activity);
		}	
	}
	
	@Override
	public void onError(NetroidError error) {
	    	super.onError(error);
			LogUtils.log("uploadHomework Success", error.getMessage());
	    	SlideUploadHelper.showToast(activity, R.string.upload_comment_error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Closes the static dialog that showLoading opened in onPreExecute, whether the request
		// succeeded or failed.
		SlideUploadHelper.dismissLoading(); 
	}

	@Override
    public void onPreExecute() {
        super.onPreExecute();
    	SlideUploadHelper.showLoading(activity); 
    }
}
