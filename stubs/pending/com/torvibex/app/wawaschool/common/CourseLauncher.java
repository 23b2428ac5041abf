package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

/**
 * Placeholder (stubs/pending) for [RECORD]'s CourseLauncher, with only the member
 * course/fragment/LocalCourseFragment uses: the intent that opens a course in PlaybackActivity
 * (extras as PlaybackActivity.onCreate reads them).
 */
public class CourseLauncher {
	public static Intent createIntent(Context context, String path, String name, String cacheDir) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.calnolix.apps.iemaker.base.PlaybackActivity");
		intent.putExtra("path", path);
		intent.putExtra("file name", name);
		intent.putExtra("online_cache", cacheDir);
		return intent;
	}
}
