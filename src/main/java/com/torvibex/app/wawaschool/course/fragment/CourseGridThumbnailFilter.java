package com.torvibex.app.wawaschool.course.fragment;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files of a course folder, the thumbnail candidates.
 */
class CourseGridThumbnailFilter implements FileFilter {
	CourseGridThumbnailFilter(LocalCourseFragment fragment) {
	}

	@Override
	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
				|| name.endsWith(".png"));
	}
}
