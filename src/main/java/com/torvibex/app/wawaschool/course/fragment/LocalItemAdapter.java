package com.torvibex.app.wawaschool.course.fragment;

import android.widget.BaseAdapter;

/**
 * The rows of LocalCourseFragment: the folder entries first, then the courses; the grid and the
 * list build their own views.
 */
abstract class LocalItemAdapter extends BaseAdapter {
	final LocalCourseFragment fragment;

	LocalItemAdapter(LocalCourseFragment fragment) {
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
}
