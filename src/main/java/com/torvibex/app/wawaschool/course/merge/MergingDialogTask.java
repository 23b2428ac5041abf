package com.torvibex.app.wawaschool.course.merge;

import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.lqwawa.apps.weike.R;

class MergingDialogTask implements Runnable {

	final CourseMerger merger;

	MergingDialogTask(CourseMerger merger) {
		this.merger = merger;
	}

	@Override
	public void run() {
		// Shows the merging dialog at most once; an existing one is kept.
		if (merger.progressDialog == null) {
			merger.progressDialog = CourseFileUtils
					.showProgressDialog(merger.context, merger.context
							.getResources().getString(R.string.tip_merging));
		}
	}

}
