/*
 * Handles a tap on a course's share button: it asks the tagged CatalogCourseInfo for share
 * content, attaches the shared resource to it, and opens a share popup anchored on the list
 * fragment's root view.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.calnolix.apps.share.ShareContent;

class CourseShareClickListener implements View.OnClickListener {
    final RecentCourseListHelper adapter;

    CourseShareClickListener(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        if (courseInfo != null) {
            ShareContent shareInfo = courseInfo.getShareInfo(adapter.fragment.getActivity());
            // The shared resource is attached only when share content was produced; showSharePopup
            // is still called with whatever getShareInfo returned, including null.
            if (shareInfo != null) {
                shareInfo.setSharedResource(courseInfo.getSharedResource());
            }
            SharePopupHelper sharePopupHelper = new SharePopupHelper(adapter.fragment.getActivity());
            sharePopupHelper.showSharePopup(adapter.fragment.getView(), shareInfo);
        }
    }
}
