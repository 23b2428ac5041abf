package com.torvibex.app.wawaschool.course;

import android.content.DialogInterface;

/**
 * "Keep the separated courses": they stay on disk and in the database, and the screen closes.
 */
class SaveSeparatedConfirmListener implements DialogInterface.OnClickListener {
	final MergeActivity activity;

	SaveSeparatedConfirmListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
