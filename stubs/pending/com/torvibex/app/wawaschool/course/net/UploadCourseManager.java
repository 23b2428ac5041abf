package com.torvibex.app.wawaschool.course.net;

import android.content.Context;

/**
 * Placeholder (stubs/pending) for [PUBLISH]'s UploadCourseManager, with only the members
 * course/fragment/LocalCourseFragment uses; nothing uploads before PUBLISH is built.
 */
public class UploadCourseManager {
	private static UploadCourseManager instance;

	public static UploadCourseManager getDefault(Context context) {
		if (instance == null) {
			instance = new UploadCourseManager();
		}
		return instance;
	}

	public boolean isUploading(String path) {
		return false;
	}
}
