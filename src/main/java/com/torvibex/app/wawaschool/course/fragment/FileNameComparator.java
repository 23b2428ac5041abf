package com.torvibex.app.wawaschool.course.fragment;

import java.util.Comparator;

/**
 * Orders file names alphabetically, ignoring case.
 */
class FileNameComparator implements Comparator<String> {
	@Override
	public int compare(String lhs, String rhs) {
		return lhs.compareToIgnoreCase(rhs);
	}
}
