package com.calnolix.apps.iemaker.base.playback;

/**
 * Loading errors of a course given by URL; code 0 means the course cannot be loaded.
 */
public interface ErrorListener {
	void onError(int code, String desc);
}
