package com.torvibex.app.wawaschool;

import android.app.Activity;

/**
 * Placeholder (stubs/pending) for the login screen ([ACCOUNT]), with only the member
 * course/fragment/LocalCourseFragment uses.
 */
public class AccountActivity extends Activity {
	public static final String EXTRA_FLAG = "flag";
}
