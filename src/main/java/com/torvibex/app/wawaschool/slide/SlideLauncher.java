package com.torvibex.app.wawaschool.slide;

import android.content.Context;
import android.content.Intent;

/**
 * Opens slides in the page editor (SlideActivity): a resource of the server lists once its
 * ResourceDownloadTask has downloaded it.
 */
public class SlideLauncher {

	public static void launch(ResourceDownloadTask task) {
		task.execute();
	}

	public static void start(ResourceDownloadTask task) {
		launch(task);
	}

	static void open(Context context, String filePath, String title, boolean editable) {
		Intent intent = new Intent(context, SlideActivity.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("title", title);
		intent.putExtra("editable", editable);
		context.startActivity(intent);
	}
}
