/*
 * Integer codes for the upload course kinds, numbered 0 through 3.
 */
package com.torvibex.app.wawaschool.course.data;

public interface UploadCourseType {
	public static final int PERSONAL_SPACE = 0;
	public static final int SCHOOL_SPACE = 1;
	public static final int WAWATV = 2;
	public static final int OTHERS = 3;
}
