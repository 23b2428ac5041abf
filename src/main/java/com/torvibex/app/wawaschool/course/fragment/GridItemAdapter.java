package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The grid rows of LocalCourseFragment: the folder entries first, then the courses.
 */
class GridItemAdapter extends BaseAdapter {
	private LocalCourseFragment fragment;

	GridItemAdapter(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		int n = fragment.folders != null ? fragment.folders.size() : 0;
		return n + (fragment.courses != null ? fragment.courses.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		int n = fragment.folders != null ? fragment.folders.size() : 0;
		return position < n ? fragment.folders.get(position) : fragment.courses.get(position - n);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (fragment.courseType == 0) {
			return LocalCourseFragment.accessBuildCourseGridItem(fragment, position, convertView, parent);
		}
		return fragment.buildMergeGridItem(position, convertView, parent);
	}
}
