/*
 * Opens the course tagged on a tapped grid cell, either by playing it in the fragment or by
 * launching it through CourseLauncher.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class ItemClickListener implements View.OnClickListener {
	final CourseGridHelper helper;

	ItemClickListener(CourseGridHelper helper) {
		this.helper = helper;
	}

	public void onClick(View view) {
		CourseInfo courseInfo = (CourseInfo) view.getTag();
		// isCourseOpening blocks repeat taps. It is set to true here and is never reset in this
		// class, so the fragment must clear it before another course can open.
		if (courseInfo != null && !helper.fragment.isCourseOpening) {
			helper.fragment.isCourseOpening = true;
			// Channel type 2 plays the course inside the fragment; any other type launches it
			// through CourseLauncher with a null third argument.
			if (helper.fragment.channelType == 2) {
				helper.fragment.playInstantCourse(courseInfo);
			} else {
				CourseLauncher.openCourse(helper.fragment.getActivity(), courseInfo, null);
			}
		}
	}
}
