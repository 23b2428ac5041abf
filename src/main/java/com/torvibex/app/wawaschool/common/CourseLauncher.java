package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.calnolix.apps.iemaker.base.PlaybackActivity;

/**
 * Opens a course in the player.
 */
public class CourseLauncher {

	/**
	 * The player for the course at path (a local folder or a URL); a course from a URL is cached
	 * in cacheDir.
	 */
	public static Intent createIntent(Context context, String path, String fileName, String cacheDir) {
		Intent intent = new Intent(context, PlaybackActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("file name", fileName);
		intent.putExtra("online_cache", cacheDir);
		return intent;
	}

	/**
	 * Plays a course of the server lists: its resourceurl, cached in the app's cache folder.
	 */
	public static void launch(Context context, CourseInfo courseInfo, CourseCallback callback) {
		Intent intent = createIntent(context, courseInfo.getResourceurl(), courseInfo.getNickname(),
				context.getCacheDir().getPath());
		context.startActivity(intent);
	}

	public static void openCourse(Context context, CourseInfo courseInfo, CourseCallback callback) {
		launch(context, courseInfo, callback);
	}
}
