package com.torvibex.app.wawaschool.course;

import android.content.Intent;
import android.view.View;

/**
 * The add tile: opens the local course picker; the picked course comes back in onActivityResult.
 */
class AddItemClickListener implements View.OnClickListener {
	final MergeActivity activity;

	AddItemClickListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, LocalCourseListActivity.class), 1);
	}
}
