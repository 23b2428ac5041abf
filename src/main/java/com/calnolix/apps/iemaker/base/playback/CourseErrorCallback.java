package com.calnolix.apps.iemaker.base.playback;

/**
 * Told when a course given by URL has its index in the local cache.
 */
public interface CourseErrorCallback {
	void onCourseReady(String courseName, String indexFile);
}
