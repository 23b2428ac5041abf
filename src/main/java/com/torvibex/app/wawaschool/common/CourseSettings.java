/*
 * Stores the course browser's sort type and display mode as two ints in a private preferences file
 * named course_settings. Each getter returns 0 when nothing has been stored yet. Each setter
 * writes with commit, so the new value is on disk before the call returns.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The course browser's saved choices: sort type (0 by name, 1 by date) and display mode (0 grid,
 * 1 list).
 */
public class CourseSettings {
	private static final String PREFS_NAME = "course_settings";
	private static final String KEY_SORT_TYPE = "sort_type";
	private static final String KEY_DISPLAY_MODE = "display_mode";

	private SharedPreferences prefs;

	public CourseSettings(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

	/**
	 * Reads from whatever preferences are passed in, which need not be this object's own file.
	 */
	public String getString(SharedPreferences sp, String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public int getSortType() {
		return prefs.getInt(KEY_SORT_TYPE, 0);
	}

	public void setSortType(int sortType) {
		// commit() writes synchronously on the calling thread and blocks until the file is saved.
		prefs.edit().putInt(KEY_SORT_TYPE, sortType).commit();
	}

	public int getDisplayMode() {
		return prefs.getInt(KEY_DISPLAY_MODE, 0);
	}

	public void setDisplayMode(int displayMode) {
		prefs.edit().putInt(KEY_DISPLAY_MODE, displayMode).commit();
	}
}
