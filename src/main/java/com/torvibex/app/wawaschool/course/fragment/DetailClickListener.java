/*
 * Opens the detail view for the course held in the clicked view's tag, using a new CourseOperator
 * bound to the fragment's activity. A view without a course tag does nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class DetailClickListener implements View.OnClickListener {
	final CourseGridHelper helper;

	DetailClickListener(CourseGridHelper helper) {
		this.helper = helper;
	}

	public void onClick(View view) {
		CourseInfo courseInfo = (CourseInfo) view.getTag();
		if (courseInfo != null) {
			new CourseOperator(helper.fragment.getActivity()).showCourseDetail(courseInfo);
		}
	}
}
