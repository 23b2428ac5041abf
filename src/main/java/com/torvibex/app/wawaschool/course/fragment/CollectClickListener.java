/*
 * Adds the course stored in the clicked view's tag to the collection through a new CourseOperator
 * bound to the fragment's activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CollectClickListener implements View.OnClickListener {
	final CourseGridHelper helper;

	CollectClickListener(CourseGridHelper helper) {
		this.helper = helper;
	}

	public void onClick(View view) {
		CourseInfo courseInfo = (CourseInfo) view.getTag();
		if (courseInfo != null) {
			// Before collecting, the numeric id is copied into the micro id as a string, so id 42
			// gives "42", and the resource type is set to 1.
			courseInfo.setMicroId(String.valueOf(courseInfo.getId()));
			courseInfo.setResourceType(1);
			new CourseOperator(helper.fragment.getActivity()).collectCourse(courseInfo);
		}
	}
}
