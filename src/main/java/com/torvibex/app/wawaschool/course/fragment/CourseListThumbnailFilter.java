package com.torvibex.app.wawaschool.course.fragment;

/**
 * The list rows' thumbnail filter: the same images as the grid's.
 */
class CourseListThumbnailFilter extends CourseGridThumbnailFilter {
	CourseListThumbnailFilter(LocalCourseFragment fragment) {
		super(fragment);
	}
}
