/*
 * Opens the course-detail screen when a catalog course row is clicked; the clicked view's tag
 * carries the CatalogCourseInfo, and the adapter's fragment supplies the Activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class CatalogCourseInfoClickListener implements View.OnClickListener {
	final CatalogCourseAdapter owner;
	CatalogCourseInfoClickListener(CatalogCourseAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
		if (courseInfo != null) {
			new CourseOperator(owner.courseFragment.getActivity()).showCourseInfo(courseInfo.getCourseInfo());
		}
	}
}
