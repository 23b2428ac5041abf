package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseOperator;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

/**
 * Collects the course tagged on the tapped view of a catalog course row.
 */
class CatalogCourseCollectClickListener implements View.OnClickListener {
	final CatalogCourseAdapter owner;

	CatalogCourseCollectClickListener(CatalogCourseAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
		if (courseInfo != null) {
			new CourseOperator(owner.courseFragment.getActivity()).collect(courseInfo.getCourseInfo());
		}
	}
}
