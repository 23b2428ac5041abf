package com.torvibex.app.wawaschool.course.fragment;

import android.support.v4.app.Fragment;

/**
 * Placeholder (stubs/pending) for [IMPORT]'s course.fragment.ImportFragment, with only the members
 * LocalCourseFragment uses.
 */
public class ImportFragment extends Fragment {
	public static final String TAG = ImportFragment.class.getSimpleName();

	private LocalCourseCallback callback;

	public void setCallback(LocalCourseCallback callback) {
		this.callback = callback;
	}
}
