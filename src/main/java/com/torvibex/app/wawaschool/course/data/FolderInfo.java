/*
 * Holds one folder or file entry: id, path, display name, child count and a check flag. Two
 * constructors take the name from the path through the course file utility.
 */
package com.torvibex.app.wawaschool.course.data;

import com.torvibex.app.wawaschool.common.CourseFileUtils;

public class FolderInfo {
	public int mId = 0;
	public String mPath = null;
	public String mName = "";
	/**
	 * Stays -1 unless a constructor that takes childCount sets it.
	 */
	public int mChildCount = -1;
	/**
	 * Only constructors taking bFolder change this, so other entries count as folders.
	 */
	public boolean mbFolder = true;
	
	public boolean mIsCheck = false;
	
	public FolderInfo() {
		
	}
	
	public FolderInfo(int id, String path, String name, int childCount) {
		mId = id;
		mPath = path;
		mName = name;
		mChildCount = childCount;
	}
	
	public FolderInfo(int id, String path, boolean bFolder) {
		mId = id;
		mPath = path;
		mName = CourseFileUtils.getFileName(path);
		mbFolder = bFolder;
	}
	
	public FolderInfo(int id, String path, boolean bFolder, int childCount) {
		mId = id;
		mPath = path;
		mName = CourseFileUtils.getFileName(path);
		mbFolder = bFolder;
		mChildCount = childCount;
	}
}
