/*
 * Opens the share popup for the clicked catalog course, using the share content the course builds
 * for the fragment's Activity and anchoring the popup on the fragment's view.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.calnolix.apps.share.ShareContent;

class CatalogCourseShareClickListener implements View.OnClickListener {

	final CatalogCourseAdapter owner;
	CatalogCourseShareClickListener(CatalogCourseAdapter owner) {
	    this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
		if (courseInfo != null) {
			ShareContent shareContent = courseInfo
					.getShareInfo(owner.courseFragment
                            .getActivity());
			// The shared resource is attached only when share content exists; a null content is
			// still passed on to the popup.
			if (shareContent != null) {
				shareContent.setSharedResource(courseInfo.getSharedResource());
			}
			SharePopupHelper sharePopupHelper = new SharePopupHelper(
					owner.courseFragment.getActivity());
			sharePopupHelper.showSharePopup(owner.courseFragment
							.getView(), shareContent);
		}
	}
}
