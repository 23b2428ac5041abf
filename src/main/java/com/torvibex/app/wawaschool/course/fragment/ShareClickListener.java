/*
 * Opens the share popup for the course tagged on the clicked view. The popup is anchored to the
 * fragment's view and uses the share content that the course provides.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.calnolix.apps.share.ShareContent;

class ShareClickListener implements View.OnClickListener {
	final CourseGridHelper helper;

	ShareClickListener(CourseGridHelper helper) {
		this.helper = helper;
	}

	public void onClick(View view) {
		CourseInfo courseInfo = (CourseInfo) view.getTag();
		if (courseInfo != null) {
			ShareContent shareContent = courseInfo.getShareInfo();
			// The shared resource is attached only when share content exists; a null content is
			// still passed to showSharePopup.
			if (shareContent != null) {
				shareContent.setSharedResource(courseInfo.getSharedResource());
			}
			new SharePopupHelper(helper.fragment.getActivity()).showSharePopup(helper.fragment.getView(),
					shareContent);
		}
	}
}
