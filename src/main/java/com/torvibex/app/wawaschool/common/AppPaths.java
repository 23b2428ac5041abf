/*
 * Gathers the app's storage locations as string constants, each built by appending a fixed subpath
 * or file name to one root path, so every directory and file here moves together if that root
 * changes.
 */
package com.torvibex.app.wawaschool.common;

import android.os.Environment;

public interface AppPaths {
	
	public static final String externalStorage = Environment.getExternalStorageDirectory().getPath();
	
	public static final String rootDir = CourseFileUtils.appRootPath;
	public static final String draftDir = rootDir + "/Draft"; // 草稿
	public static final String picDir = rootDir + "/Pic";
	public static final String imageDir = rootDir + "/Image";
	public static final String downloadDir = rootDir + "/Download";
	public static final String loadingImageDir = rootDir + "/LodingImage";
	public static final String tempDir = rootDir + "/Temp";
	
	public static final String iconFile = rootDir + "/IC/ic.png";
	/**
	 * Unlike the directory constants above, photoDir and downloadsFolder end with a slash, so
	 * callers append a file name directly without adding a separator.
	 */
	public static final String photoDir = rootDir + "/Photo/";
	public static final String downloadsFolder = rootDir + "/Downloads/";
	public static final String qrCodeFile = rootDir + "/qrcode.png";
	public static final String appDir = rootDir + "/App";
	public static final String databaseFile = rootDir + "/wawaSchool.db";
}
