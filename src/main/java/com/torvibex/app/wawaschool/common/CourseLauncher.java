package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.iemaker.base.PlaybackActivity;
import com.calnolix.apps.iemaker.base.data.CourseShareData;
import com.torvibex.app.wawaschool.AccountActivity;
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
		playCourse(context, courseInfo, callback, null);
	}

	/**
	 * Plays the course as above; the player shares it (its id, title, author, thumbnail and shared
	 * resource) and, with collectParams, offers to collect it.
	 */
	public static void playCourse(Context context, CourseInfo courseInfo, CourseCallback callback,
			CollectParams collectParams) {
		if (courseInfo == null) {
			return;
		}
		String path = courseInfo.getResourceurl();
		if (path != null && path.endsWith(".zip")) {
			path = path.substring(0, path.lastIndexOf("."));
		}
		Intent intent = createIntent(context, path, courseInfo.getNickname(), null);
		intent.putExtra("course_share_data", new CourseShareData(courseInfo.getId(), courseInfo.getNickname(),
				courseInfo.getCreatename(), courseInfo.getImgurl(), courseInfo.getSharedResource()));
		intent.putExtra("course_collect_params", collectParams);
		context.startActivity(intent);
		new CourseOperator(context).commitReadCount(courseInfo.getId());
	}

	/** Plays a course of the server lists, as playCourse does. */
	public static void launch(Context context, CourseInfo courseInfo, CourseCallback callback) {
		playCourse(context, courseInfo, callback);
	}

	public static void openCourse(Context context, CourseInfo courseInfo, CourseCallback callback) {
		playCourse(context, courseInfo, callback);
	}

	/**
	 * Opens the login screen.
	 */
	public static void launchLogin(Activity activity) {
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.putExtra(AccountActivity.EXTRA_FLAG, false);
		activity.startActivity(intent);
	}
}
