package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.view.ViewGroup;

/**
 * The list rows of LocalCourseFragment: the folder entries first, then the courses.
 */
class ListItemAdapter extends LocalItemAdapter {

	ListItemAdapter(LocalCourseFragment fragment) {
		super(fragment);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (fragment.courseType == 0) {
			return fragment.buildCourseListItem(position, convertView, parent);
		}
		return fragment.buildMergeListItem(position, convertView, parent);
	}
}
