package com.torvibex.app.wawaschool.thumbnail;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Placeholder (stubs/pending) for the app's ThumbnailManager ([START]), with only the member
 * course/fragment/LocalCourseFragment uses: shows a local image file, or nothing.
 */
public class ThumbnailManager {
	public void displayThumbnail(String path, ImageView view) {
		view.setImageBitmap(path != null ? BitmapFactory.decodeFile(path) : null);
	}
}
