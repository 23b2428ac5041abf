package com.torvibex.app.wawaschool.course.fragment;

import android.support.v4.app.Fragment;

/**
 * Placeholder (stubs/pending) that lets LocalCourseFragment compile while the first-commit
 * course/fragment/PublishCourseFragment.java ([PUBLISH]) is left out of the build; that file wins
 * as soon as it is built.
 */
public class PublishCourseFragment extends Fragment {
	public static final String TAG = PublishCourseFragment.class.getSimpleName();
}
