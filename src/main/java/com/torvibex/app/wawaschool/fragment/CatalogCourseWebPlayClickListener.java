/*
 * Hands the clicked course's resource address and title to the fragment's web-play sharing.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;

class CatalogCourseWebPlayClickListener implements View.OnClickListener {

	final CatalogCourseAdapter owner;
    CatalogCourseWebPlayClickListener(CatalogCourseAdapter owner) {
    	this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
		if (courseInfo != null) {
			String resource = courseInfo.getResourceurl();
			// A trailing .zip is cut off at the last dot, so lessons/a.zip becomes lessons/a; any
			// other address passes unchanged.
			if (resource.endsWith(".zip")) {
				resource = resource.substring(0, resource.lastIndexOf("."));
			}

			owner.courseFragment.shareWebPlayToSharebox(resource, courseInfo.getTitle());
		}
	}
}
