package com.torvibex.app.wawaschool.course.merge;

import com.torvibex.app.wawaschool.common.CourseFileUtils;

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
		CourseFileUtils.copyFile(new File(source),
				new File(destination));

		// Runs on a pool thread. Decrementing only above zero keeps the count from going negative.
		// The copy result is not checked.
		if (merger.pendingCopies > 0) {
			merger.pendingCopies--;
		}
	}

}
