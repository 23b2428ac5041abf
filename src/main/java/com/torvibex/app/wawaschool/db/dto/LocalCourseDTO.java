/*
 * Holds one row of the local course table as plain fields, set and read through getters and
 * setters that do no checks or conversion. Each accessor keeps the field's m prefix in its name,
 * so mPath is read by getmPath and written by setmPath.
 */
package com.torvibex.app.wawaschool.db.dto;

/**
 * One row of the local course table (see LocalCourseDao).
 */
public class LocalCourseDTO {
	private String mPath;
	private String mParentPath;
	private int mType;
	private int mCurrentPage;
	private int mPageCount;
	/**
	 * Duration and last modified time are longs; their units are whatever the code filling the row
	 * uses.
	 */
	private long mDuration;
	private long mLastModifiedTime;
	/**
	 * Points and description are kept as the strings given, null included.
	 */
	private String mPoints;
	private String mDescription;

	public String getmPath() {
		return mPath;
	}

	public void setmPath(String path) {
		mPath = path;
	}

	public String getmParentPath() {
		return mParentPath;
	}

	public void setmParentPath(String parentPath) {
		mParentPath = parentPath;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int type) {
		mType = type;
	}

	public int getmCurrentPage() {
		return mCurrentPage;
	}

	public void setmCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
	}

	public int getmPageCount() {
		return mPageCount;
	}

	public void setmPageCount(int pageCount) {
		mPageCount = pageCount;
	}

	public long getmDuration() {
		return mDuration;
	}

	public void setmDuration(long duration) {
		mDuration = duration;
	}

	public long getmLastModifiedTime() {
		return mLastModifiedTime;
	}

	public void setmLastModifiedTime(long lastModifiedTime) {
		mLastModifiedTime = lastModifiedTime;
	}

	public String getmPoints() {
		return mPoints;
	}

	public void setmPoints(String points) {
		mPoints = points;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String description) {
		mDescription = description;
	}
}
