package com.torvibex.app.wawaschool.course;

import android.content.DialogInterface;

/**
 * "Don't keep them": the folders the splits made are deleted with their records, and the screen
 * closes.
 */
class SaveSeparatedCancelListener implements DialogInterface.OnClickListener {
	final MergeActivity activity;

	SaveSeparatedCancelListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteFolders();
		activity.finish();
	}
}
