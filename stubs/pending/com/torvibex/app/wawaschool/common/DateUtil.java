package com.torvibex.app.wawaschool.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Placeholder (stubs/pending) for the common DateUtil ([START]), with only the member
 * course/fragment/LocalCourseFragment uses.
 */
public class DateUtil {
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
