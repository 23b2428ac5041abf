package com.torvibex.app.wawaschool.course.data;

import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.io.Serializable;

/**
 * A local course as the screens use it; toLocalCourseDTO gives its database record.
 */
public class LocalCourseInfo implements Serializable {
	public String mPath;
	public String mParentPath;
	public int mType;
	public long mDuration;
	public int mPageCount;
	public int mCurrentPage;
	public long mLastModifiedTime;
	public String mTitle;
	public String mDescription;

	/** Slides: current page and page count. */
	public LocalCourseInfo(String path, String parentPath, int currentPage, int pageCount, long time) {
		mPath = path;
		mParentPath = parentPath;
		mCurrentPage = currentPage;
		mPageCount = pageCount;
		mLastModifiedTime = time;
	}

	/** A recorded course: duration, type, title and description. */
	public LocalCourseInfo(String path, String parentPath, long duration, long time, int type,
			String title, String description) {
		mPath = path;
		mParentPath = parentPath;
		mDuration = duration;
		mLastModifiedTime = time;
		mType = type;
		mTitle = title;
		mDescription = description;
	}

	public LocalCourseDTO toLocalCourseDTO() {
		LocalCourseDTO dto = new LocalCourseDTO();
		dto.setmPath(mPath);
		dto.setmParentPath(mParentPath);
		dto.setmType(mType);
		dto.setmDuration(mDuration);
		dto.setmPageCount(mPageCount);
		dto.setmCurrentPage(mCurrentPage);
		dto.setmLastModifiedTime(mLastModifiedTime);
		dto.setmTitle(mTitle);
		dto.setmDescription(mDescription);
		return dto;
	}
}
