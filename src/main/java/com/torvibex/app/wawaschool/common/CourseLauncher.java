package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.Intent;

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
}
