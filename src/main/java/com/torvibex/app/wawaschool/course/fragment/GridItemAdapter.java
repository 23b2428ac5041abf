package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.view.ViewGroup;

/**
 * The grid rows of LocalCourseFragment: the folder entries first, then the courses.
 */
class GridItemAdapter extends LocalItemAdapter {

	GridItemAdapter(LocalCourseFragment fragment) {
		super(fragment);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (fragment.courseType == 0) {
			return LocalCourseFragment.accessBuildCourseGridItem(fragment, position, convertView, parent);
		}
		return fragment.buildMergeGridItem(position, convertView, parent);
	}
}
