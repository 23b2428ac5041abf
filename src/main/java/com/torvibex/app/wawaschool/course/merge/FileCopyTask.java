package com.torvibex.app.wawaschool.course.merge;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

class FileCopyTask implements Runnable {

	private final String source;
	private final String destination;
	final CourseMerger merger;

	FileCopyTask(CourseMerger merger, String from, String to) {
		this.merger = merger;
		this.source = from;
		this.destination = to;
	}

	@Override
	public void run() {
		BaseUtils.copyFile(new File(source),
				new File(destination));

		// Runs on a pool thread. The copy result is not checked.
		merger.pendingCopies.decrementAndGet();
	}

}
