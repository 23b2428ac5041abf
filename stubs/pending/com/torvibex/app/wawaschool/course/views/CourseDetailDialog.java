package com.torvibex.app.wawaschool.course.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Placeholder (stubs/pending) for the course detail dialog ([MERGE]: a course's name, cover and
 * description), with only the members course/fragment/LocalCourseFragment uses.
 */
public class CourseDetailDialog extends Dialog {
	public interface CourseDetailUpdateListener {
		void onCourseDetailUpdated();
	}

	public CourseDetailDialog(Context context, String path, Object data,
			CourseDetailUpdateListener listener) {
		super(context);
	}
}
