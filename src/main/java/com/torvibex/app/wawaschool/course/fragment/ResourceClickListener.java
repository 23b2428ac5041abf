/*
 * Starts screen sharing for the tagged course's resource by passing the resource address and the
 * course nickname to the fragment. Courses without a resource address are ignored.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class ResourceClickListener implements View.OnClickListener {
	final CourseGridHelper helper;

	ResourceClickListener(CourseGridHelper helper) {
		this.helper = helper;
	}

	public void onClick(View view) {
		CourseInfo courseInfo = (CourseInfo) view.getTag();
		if (courseInfo != null && courseInfo.getResourceurl() != null) {
			String filePath = courseInfo.getResourceurl();
			// A ".zip" ending is dropped, so "files/lesson.zip" becomes "files/lesson"; other
			// paths are passed unchanged.
			if (filePath.endsWith(".zip")) {
				filePath = filePath.substring(0, filePath.lastIndexOf("."));
			}
			helper.fragment.shareScreen(filePath, courseInfo.getNickname());
		}
	}
}
