package com.torvibex.app.wawaschool.db.dto;

/**
 * A local course record: type 0 slides or type 1 recorded/merged course. A folder record has no
 * path and its folder as parent.
 */
public class LocalCourseDTO {
	private String mPath;
	private String mParentPath;
	private int mType;
	private long mDuration;
	private int mPageCount;
	private int mCurrentPage;
	private long mLastModifiedTime;
	private String mTitle;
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
	public long getmDuration() {
		return mDuration;
	}
	public void setmDuration(long duration) {
		mDuration = duration;
	}
	public int getmPageCount() {
		return mPageCount;
	}
	public void setmPageCount(int pageCount) {
		mPageCount = pageCount;
	}
	public int getmCurrentPage() {
		return mCurrentPage;
	}
	public void setmCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
	}
	public long getmLastModifiedTime() {
		return mLastModifiedTime;
	}
	public void setmLastModifiedTime(long time) {
		mLastModifiedTime = time;
	}
	public String getmTitle() {
		return mTitle;
	}
	public void setmTitle(String title) {
		mTitle = title;
	}
	public String getmDescription() {
		return mDescription;
	}
	public void setmDescription(String description) {
		mDescription = description;
	}
}
