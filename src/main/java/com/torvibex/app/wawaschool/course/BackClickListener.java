/*
 * Hands a click on the view it is set on to the MergeActivity's onBackPressed, as the Back key
 * would.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MergeActivity activity;

	BackClickListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
