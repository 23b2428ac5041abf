package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.calnolix.apps.base.SlideEditResult;

/**
 * One publish for PublishExecutor: the saved package and thumbnail (result), the callback that
 * gets the upload's answer, and whether the upload shows its own loading dialog (needUpload; false
 * when the caller shows one).
 */
public class PublishTask {
	public Activity activity;
	public SlideEditResult result;
	public PublishCallback callback;
	public boolean needUpload;
}
