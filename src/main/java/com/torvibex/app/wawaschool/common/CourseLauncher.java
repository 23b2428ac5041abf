package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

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
	 * Plays the course from its URL (its folder: the URL without ".zip") and counts the play;
	 * callback is the item the course was opened from, or null.
	 */
	public static void playCourse(Context context, CourseInfo courseInfo, CourseCallback callback) {
		if (courseInfo == null) {
			return;
		}
		String path = courseInfo.getResourceurl();
		if (path != null && path.endsWith(".zip")) {
			path = path.substring(0, path.lastIndexOf("."));
		}
		context.startActivity(createIntent(context, path, courseInfo.getNickname(), null));
		new CourseOperator(context).commitReadCount(courseInfo.getId());
	}
}
