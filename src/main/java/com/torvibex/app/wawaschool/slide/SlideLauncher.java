package com.torvibex.app.wawaschool.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.edit_templates.HomeworkTemplatesHelper.HomeworkUploadParams;

/**
 * Opens slides in the page editor (SlideActivity): a resource of the server lists once its
 * ResourceDownloadTask has downloaded it, or a new page set in an open mode (6: homework of a
 * lesson) under the title of its params.
 */
public class SlideLauncher {

	public static void launch(ResourceDownloadTask task) {
		task.execute();
	}

	public static void start(ResourceDownloadTask task) {
		launch(task);
	}

	public static void launch(Activity activity, int openMode, HomeworkUploadParams params) {
		Intent intent = new Intent(activity, SlideActivity.class);
		intent.putExtra("openMode", openMode);
		intent.putExtra("title", params.title);
		activity.startActivity(intent);
	}

	static void open(Context context, String filePath, String title, boolean editable) {
		Intent intent = new Intent(context, SlideActivity.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("title", title);
		intent.putExtra("editable", editable);
		context.startActivity(intent);
	}
}
