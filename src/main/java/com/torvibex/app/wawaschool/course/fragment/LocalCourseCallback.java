/*
 * Single-method callback that is handed one LocalCourseInfo.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

public interface LocalCourseCallback {
	void onCourseSelected(LocalCourseInfo localCourseInfo);
}
