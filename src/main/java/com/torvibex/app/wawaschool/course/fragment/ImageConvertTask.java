package com.torvibex.app.wawaschool.course.fragment;

import android.graphics.Bitmap;

import com.calnolix.apps.base.SlideUtils;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.CourseFileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * Makes a course of the images in the chosen image's folder, the way PdfConverter makes one of a
 * PDF: a new folder in importFolder named after the image folder, the images in name order as
 * pdf_page_1..N.jpg (at most 1280 pixels a side) and thumbnail.jpg from the first. The course, or
 * null when no image could be read, goes to the fragment's handler as message 0.
 */
class ImageConvertTask implements Runnable {
	final ImportFragment fragment;
	private final String path;

	ImageConvertTask(ImportFragment fragment, String path) {
		this.fragment = fragment;
		this.path = path;
	}

	@Override
	public void run() {
		File folder = new File(path).getParentFile();
		String[] names = folder.list();
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		String root = fragment.importFolder;
		String outPath = root + CourseFileUtils.createFolderName(folder.getPath(), root, null)
				+ File.separator;
		CourseFileUtils.prepareFolder(outPath);
		if (fragment.progressDialog != null) {
			fragment.progressDialog.setMax(names.length);
		}
		int pageCount = 0;
		for (int i = 0; i < names.length; i++) {
			Bitmap bitmap = null;
			if (ImportFileFilter.isImage(names[i].toLowerCase())) {
				bitmap = SlideUtils.decodeBitmap(new File(folder, names[i]).getPath(), 1280, 1280);
			}
			if (bitmap != null) {
				pageCount++;
				SlideUtils.saveBitmap(bitmap, outPath + "pdf_page_" + pageCount + ".jpg");
				if (pageCount == 1) {
					// the same size as PdfConverter's thumbnail
					int height = MyApplication.getScreenHeight() >> 2;
					if (height < 240) {
						height = 240;
					} else if (height > bitmap.getHeight()) {
						height = bitmap.getHeight();
					}
					Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap,
							bitmap.getWidth() * height / bitmap.getHeight(), height, false);
					SlideUtils.saveBitmap(thumbnail, outPath + "thumbnail.jpg");
					thumbnail.recycle();
				}
				bitmap.recycle();
			}
			if (fragment.progressDialog != null) {
				fragment.progressDialog.setProgress(i + 1);
			}
		}
		LocalCourseInfo info = null;
		if (pageCount > 0) {
			info = new LocalCourseInfo(outPath.substring(0, outPath.length() - 1), root, 0,
					pageCount, new Date().getTime(), 0);
		}
		fragment.handler.obtainMessage(0, info).sendToTarget();
	}
}
