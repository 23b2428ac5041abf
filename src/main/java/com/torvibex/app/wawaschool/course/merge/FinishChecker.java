/*
 * Polls the merger's pending copy count every 500 ms on its Handler. At zero it marks the merge
 * finished and shuts the pool. If the write has already completed, it closes the dialog and
 * finishes the Activity.
 */
package com.torvibex.app.wawaschool.course.merge;

import android.app.Activity;

class FinishChecker implements Runnable {

	final CourseMerger merger;

	FinishChecker(CourseMerger merger) {
		this.merger = merger;
	}

	@Override
	public void run() {
		if (merger.pendingCopies.get() > 0) {
			merger.handler.postDelayed(merger.checker, 500);
		} else {
			merger.finished = true;
			merger.executor.shutdown();
			merger.executor = null;

			// Needs an Activity context. If the write is still running, WriteCourseTask closes the
			// dialog instead.
			if (merger.completed && merger.progressDialog != null) {
				merger.progressDialog.dismiss();
				merger.progressDialog = null;

				((Activity) merger.context).finish();
			}
		}
	}

}
