package com.torvibex.app.wawaschool.course;

import android.app.Activity;

/**
 * Placeholder (stubs/pending) that lets course/fragment/LocalCourseFragment compile while the
 * first-commit course/MergeActivity.java ([MERGE]) is left out of the build; that file wins as
 * soon as it is built.
 */
public class MergeActivity extends Activity {
}
