/*
 * Resolves a page's media path to a local copy through the activity's course downloader. When no
 * local copy exists, it pauses playback, shows the progress bar and asks the downloader to fetch
 * the section that starts at that page, returning null meanwhile.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.playback.PageLookup;

class PlaybackCallback implements PageLookup {
	final PlaybackActivity activity;

	PlaybackCallback(PlaybackActivity activity) {
		this.activity = activity;
	}

	@Override
	public String lookup(final int pageIndex, String path) {
		if (activity.courseDownloader != null) {
			path = activity.courseDownloader.getLocalPath(path);
			if (path == null) {
				if (activity.playbackController != null) {
					activity.playbackController.pauseForBackground();
					if (activity.progressBar != null && activity.progressBar.getVisibility() != View.VISIBLE) {
						activity.progressBar.setVisibility(View.VISIBLE);
					}
				}
				// Only a section whose itemIndex equals pageIndex is requested; if none matches,
				// pendingSection keeps its previous value and no download starts.
				boolean found = false;
				for (int i = 0; i < activity.sections.size(); i++) {
					if (activity.sections.get(i).itemIndex == pageIndex) {
						found = true;
						activity.pendingSection = i;
						break;
					}
				}
				if (found) {
					activity.courseDownloader.selectSection(activity.pendingSection);
				}
			}
		} else {
			path = null;
		}
		return path;
	}
}
