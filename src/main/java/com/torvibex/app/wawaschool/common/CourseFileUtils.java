package com.torvibex.app.wawaschool.common;

import android.os.Environment;

import java.io.File;

/**
 * Where local courses live. The folder paths end with a separator.
 */
public class CourseFileUtils {
	public static final String appRootPath = Environment.getExternalStorageDirectory().getPath() + "/Weike";
	/** The app's folder, with a trailing separator (the avatar's working copies live here). */
	public static final String ROOT_FOLDER = appRootPath + "/";
	/** Root under which recordings are made. */
	public static final String courseRootPath = appRootPath + "/Course/";
	/** Default folder of imported slides (type 0 courses). */
	public static final String defaultCourseFolder = courseRootPath + "Slides/";
	/** Default folder of made and merged courses (type 1 courses). */
	public static final String defaultMergeFolder = courseRootPath + "Courses/";

	/** The last path segment; a trailing separator is ignored. */
	public static String getFileName(String path) {
		if (path.endsWith(File.separator)) {
			path = path.substring(0, path.length() - 1);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** Deletes the file at path; true when it is gone. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
