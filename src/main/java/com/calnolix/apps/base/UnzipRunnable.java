/*
 * Extracts a zip archive into a target folder off the UI thread, then posts UnzipFinishRunnable to
 * the activity's UI thread.
 */
package com.calnolix.apps.base;

import android.text.TextUtils;

import java.io.File;

/** Runnable that unzips a file in background thread */
class UnzipRunnable implements Runnable {
	String zipPath = null;
	String targetDir = null;
	final SlideManager owner;

	public UnzipRunnable(SlideManager manager, String zip, String targetFolder) {
		this.owner = manager;
		this.zipPath = zip;
		this.targetDir = targetFolder;
	}

	@Override
	public void run() {
		// An empty or absent zip path ends the run silently, with no finish step.
		if (TextUtils.isEmpty(zipPath) || !new File(zipPath).exists()) {
			return;
		}

		try {
			SlideUtils.unzip(zipPath, targetDir);
			// Posted only after unzip returns normally. On an exception, the message is logged and
			// the SlideManager keeps its previous folder.
			owner.activity.runOnUiThread(new UnzipFinishRunnable(this));
		} catch (Exception ex) {
			SlideUtils.log("unzip Exception", ex.getMessage());
		}
	}
}
