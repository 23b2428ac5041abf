package com.torvibex.app.wawaschool;

import android.app.Application;
import android.util.DisplayMetrics;

import com.torvibex.app.wawaschool.common.CourseSettings;

/**
 * The application: holds what the screens share while the app runs.
 */
public class MyApplication extends Application {

	private static int sScreenWidth;
	private static int sScreenHeight;
	private static float sDensity;

	private CourseSettings courseSettings;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		sScreenWidth = metrics.widthPixels;
		sScreenHeight = metrics.heightPixels;
		sDensity = metrics.density;
	}

	public static int getScreenWidth() {
		return sScreenWidth;
	}

	public static int getScreenHeight() {
		return sScreenHeight;
	}

	public static float getDensity() {
		return sDensity;
	}

	public CourseSettings getCourseSettings() {
		if (courseSettings == null) {
			courseSettings = new CourseSettings(this);
		}
		return courseSettings;
	}
}
