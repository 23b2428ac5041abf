package com.torvibex.app.wawaschool.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.lqwawa.apps.weike.R;

import java.io.File;

/**
 * The course folders on external storage and the file and dialog helpers the course screens
 * share. Folder constants end with a separator.
 */
public class CourseFileUtils {
	public static final String appRootPath =
			Environment.getExternalStorageDirectory().getPath() + "/wawaSchool";
	public static final String ROOT_FOLDER = appRootPath + "/";
	/** Root under which courses are recorded, split and merged. */
	public static final String courseRootPath = ROOT_FOLDER;
	/** Local courses (type 0): imported PDFs and images. */
	public static final String COURSE_FOLDER = ROOT_FOLDER + "LocalCourses/";
	/** Made courses (type 1): recorded and merged. */
	public static final String MERGE_FOLDER = ROOT_FOLDER + "MyCourses/";
	public static final String TEMP_FOLDER = ROOT_FOLDER + "Temp/";
	public static final String defaultCourseFolder = COURSE_FOLDER;
	public static final String defaultMergeFolder = MERGE_FOLDER;
	/** The folder a merged course is recorded under when it is given no path. */
	public static String currentPath = MERGE_FOLDER;

	/** Below this many free bytes, checkSdcard reports the storage as full. */
	private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

	/**
	 * The last name of a path, without a trailing separator.
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		String p = path;
		if (p.endsWith(File.separator)) {
			p = p.substring(0, p.length() - 1);
		}
		return p.substring(p.lastIndexOf(File.separator) + 1);
	}

	/**
	 * The number of entries in a course folder, as text.
	 */
	public static String getNumText(String path) {
		String[] names = new File(path).list();
		return String.valueOf(names != null ? names.length : 0);
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFile(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File f : children) {
				deleteFile(f);
			}
		}
		file.delete();
	}

	/**
	 * @return 0 when external storage is ready, 1 when it is full, -1 when it is not mounted
	 */
	public static int checkSdcard() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		if (Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_SPACE) {
			return 1;
		}
		return 0;
	}

	/**
	 * A new folder name in root for a course made from path: the last name of path, without the
	 * extension of a file, plus ext when given; "name(2)", "name(3)"... when root already has it.
	 */
	public static String createFolderName(String path, String root, String ext) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		if (dot > 0 && !new File(path).isDirectory()) {
			name = name.substring(0, dot);
		}
		if (ext != null) {
			name += ext;
		}
		String folderName = name;
		for (int i = 2; new File(root, folderName).exists(); i++) {
			folderName = name + "(" + i + ")";
		}
		return folderName;
	}

	public static void prepareFolder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static void showMessageDialog(Context context, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(R.string.confirm, listener).show();
	}

	public static void showConfirmDialog(Context context, String message,
			final ConfirmCallback callback) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirm(dialog);
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}

	public static void showConfirmDialog(Context context, String message,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(R.string.confirm, okListener)
				.setNegativeButton(R.string.cancel, cancelListener).show();
	}
}
