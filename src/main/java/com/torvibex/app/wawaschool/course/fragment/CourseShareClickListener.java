/*
 * Opens the share popup for a course row. It takes the ShareContent of the row's CourseInfo tag,
 * attaches the course's shared resource to it, and shows the popup anchored at the fragment's root
 * view.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.calnolix.apps.share.ShareContent;

class CourseShareClickListener implements android.view.View.OnClickListener {
    final WawaTvCourseAdapter owner;

    CourseShareClickListener(WawaTvCourseAdapter wawatvcourseadapter) {
        owner = wawatvcourseadapter;
    }

    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            ShareContent shareInfo = courseInfo.getShareInfo();
            // When the course has no share content, the popup still opens, with null content.
            if (shareInfo != null) {
                shareInfo.setSharedResource(courseInfo.getSharedResource());
            }
            SharePopupHelper shareHelper = new SharePopupHelper(
                    owner.owner.getActivity());
            shareHelper.showSharePopup(owner.owner.getView(), shareInfo);
        }
    }
}
