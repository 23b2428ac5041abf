package com.torvibex.app.wawaschool.slide;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a PublishTask: uploads its package and thumbnail to the file server (UploadTask) and hands
 * the answer to the task's callback.
 */
public class PublishExecutor {

	public static void execute(PublishTask task) {
		Map<String, File> files = new HashMap<String, File>();
		if (task.result != null && !TextUtils.isEmpty(task.result.getmAttachmentFilePath())) {
			files.put("zip", new File(task.result.getmAttachmentFilePath()));
		}
		if (task.result != null && !TextUtils.isEmpty(task.result.getmHeadImgPath())) {
			files.put("thumbnail", new File(task.result.getmHeadImgPath()));
		}
		new UploadTask(task.activity, files, task.callback, task.needUpload, null).execute();
	}
}
