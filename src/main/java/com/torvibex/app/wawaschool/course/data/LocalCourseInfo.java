/*
 * Holds one course record in memory and copies it field by field into a LocalCourseDTO. Each
 * constructor fills a different subset of fields. The two page-based constructors leave mDuration
 * at 0 and mPoints and mDescription null. The duration-based one leaves mCurrentPage and
 * mPageCount at 0. The five-argument form delegates with type 0.
 */
package com.torvibex.app.wawaschool.course.data;

import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.io.Serializable;

/**
 * One local course (type 0, imported) or made course (type 1, recorded or merged), or, with a
 * null mPath, the record that keeps an empty folder mParentPath.
 */
public class LocalCourseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mPath;
	public String mParentPath;
	public int mCurrentPage;
	public int mPageCount;
	public long mDuration;
	public long mLastModifiedTime;
	public int mType;
	public String mPoints;
	public String mDescription;

	/**
	 * The edit-mode tap listeners flip this selection flag; it exists only in memory.
	 */
	public boolean mIsCheck = false;

	public LocalCourseInfo(String path, String parentPath, int currentPage, int pageCount,
			long lastModifiedTime) {
		this(path, parentPath, currentPage, pageCount, lastModifiedTime, 0);
	}

	public LocalCourseInfo(String path, String parentPath, int currentPage, int pageCount,
			long lastModifiedTime, int type) {
		mPath = path;
		mParentPath = parentPath;
		mCurrentPage = currentPage;
		mPageCount = pageCount;
		mLastModifiedTime = lastModifiedTime;
		mType = type;
	}

	public LocalCourseInfo(String path, String parentPath, long duration, long lastModifiedTime,
			int type, String points, String description) {
		mPath = path;
		mParentPath = parentPath;
		mDuration = duration;
		mLastModifiedTime = lastModifiedTime;
		mType = type;
		mPoints = points;
		mDescription = description;
	}

	/**
	 * Copies every field except mIsCheck, so the DTO gets zeros and nulls exactly as this object
	 * holds them, with no defaults filled in.
	 */
	public LocalCourseDTO toLocalCourseDTO() {
		LocalCourseDTO dto = new LocalCourseDTO();
		dto.setmPath(mPath);
		dto.setmParentPath(mParentPath);
		dto.setmCurrentPage(mCurrentPage);
		dto.setmPageCount(mPageCount);
		dto.setmDuration(mDuration);
		dto.setmLastModifiedTime(mLastModifiedTime);
		dto.setmType(mType);
		dto.setmPoints(mPoints);
		dto.setmDescription(mDescription);
		return dto;
	}
}
