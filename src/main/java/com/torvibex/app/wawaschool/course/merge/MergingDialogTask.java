/*
 * Shows the merging progress dialog on the merger's context, only when none is open yet, and
 * stores it where the finishing steps can dismiss it.
 */
package com.torvibex.app.wawaschool.course.merge;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.lqwawa.apps.weike.R;

class MergingDialogTask implements Runnable {

	final CourseMerger merger;

	MergingDialogTask(CourseMerger merger) {
		this.merger = merger;
	}

	@Override
	public void run() {
		if (merger.progressDialog == null) {
			merger.progressDialog = BaseUtils
					.showProgressDialog(merger.context, merger.context
							.getResources().getString(R.string.tip_merging));
		}
	}

}
