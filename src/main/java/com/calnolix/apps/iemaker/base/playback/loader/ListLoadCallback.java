package com.calnolix.apps.iemaker.base.playback.loader;

/**
 * Told when a course index was read (succ) or could not be read.
 */
public interface ListLoadCallback {
	void onLoadFinished(CourseIndexLoader loader, String indexPath, boolean succ);
}
