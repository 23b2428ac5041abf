package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks of the course list: a course row is reported to the selection listener.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private LocalCourseFragment fragment;

	ListItemClickListener(LocalCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - fragment.folders.size();
		if (index >= 0 && fragment.selectionListener != null) {
			fragment.selectionListener.onCourseSelected(fragment.courses.get(index));
		}
	}
}
