/*
 * Orders file paths by the numbers in their page names, so page files sort numerically rather than
 * as text. compare casts both arguments to String and hands them to compareNames, which cuts each
 * path down to its name, parses that into a list of longs and compares the lists position by
 * position.
 */
package com.calnolix.apps.iemaker.base;

import java.util.ArrayList;
import java.util.Comparator;

class PageNameComparator implements Comparator {
	
	private String extractPageName(String fileName) {
		int splitIdx = fileName.lastIndexOf('/');
		int endIdx = fileName.lastIndexOf('.');
		// Without a dot after the last slash, the name runs to the end of the string.
		if (endIdx <= splitIdx)
			endIdx = fileName.length();

		String name = null;
		try {
			name = fileName.subSequence(splitIdx + 1, endIdx).toString();
			if (name != null) {
				int pdfpagelen = "pdf_page_".length();
				// When the name contains pdf_page_, the text after it is kept, e.g.
				// /x/pdf_page_3_2.png becomes 3_2.
				int idx = name.indexOf("pdf_page_");
				int start = idx + pdfpagelen;
				if (start < name.length())
					name = name.substring(idx + pdfpagelen);
			}
		} catch (Exception e) {
			name = null;
			e.printStackTrace();
		}
		return name;
	}

	private ArrayList<Long> parseNumberList(String name) {
		ArrayList<Long> list = new ArrayList<Long>();
		while (true) {
			long l = parseLeadingNumber(name);
			// A negative value is treated like unparsable text and ends the list.
			if (l >= 0) {
				if (list == null)
					list = new ArrayList();
				list.add(l);
				// The cut keeps the underscore, which parseLeadingNumber strips, e.g. 3_12 gives
				// [3, 12].
				int idx = name.indexOf("_");
				if (idx <= 0)
					break;
				name = name.substring(idx);
			} else {
				break;
			}
		}
		return list;
	}

	private long parseLeadingNumber(String name) {
		long ret = -1;
		while (name.startsWith("_"))
			name = name.substring(1);

		int idx = name.indexOf('_');
		if (idx > 0)
			name = name.substring(0, idx);

		Long num = null;
		if (name != null) {
			try {
				num = Long.valueOf(name);
			} catch (NumberFormatException nfe) {
				num = null;
			}
		}
		if (num != null)
			ret = num;
		return ret;
	}

	public int compareNames(String fileName1, String fileName2) {
		String n1 = extractPageName(fileName1);
		String n2 = extractPageName(fileName2);
		ArrayList<Long> nums1 = parseNumberList(n1);
		ArrayList<Long> nums2 = parseNumberList(n2);
		int n = Math.max(nums1.size(), nums2.size());
		for (int i = 0; i < n; ++i) {
			long l1 = 0;
			long l2 = 0;
			// A missing position counts as 0, so [3] sorts before [3, 1] and equals [3, 0].
			if (i < nums1.size())
				l1 = nums1.get(i);
			if (i < nums2.size())
				l2 = nums2.get(i);
			if (l1 < l2)
				return -1;
			if (l1 > l2)
				return 1;
		}
		return 0;
	}

	@Override
	public int compare(Object objFileName1, Object objFileName2) {
		String fileName1 = (String)objFileName1;
		String fileName2 = (String)objFileName2;
		return compareNames(fileName1, fileName2);
	}

}
