package com.torvibex.app.wawaschool.course.fragment;

import android.os.Handler;
import android.os.Message;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * Gets the end of an import on the main thread: message 0 with the new course in obj, or a null
 * obj when the import failed. It closes the progress dialog and hands the course on.
 */
class ImportHandler extends Handler {
	final ImportFragment fragment;

	ImportHandler(ImportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
			if (msg.obj != null) {
				fragment.callback.onCourseSelected((LocalCourseInfo) msg.obj);
			}
		}
	}
}
