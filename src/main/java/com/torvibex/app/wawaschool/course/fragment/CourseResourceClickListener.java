/*
 * Handles the share-screen action of a course row by passing the course's resource URL and
 * nickname to the fragment's shareVideo.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseResourceClickListener implements android.view.View.OnClickListener {
    final WawaTvCourseAdapter owner;

    CourseResourceClickListener(WawaTvCourseAdapter wawatvcourseadapter) {
        owner = wawatvcourseadapter;
    }

    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null && courseInfo.getResourceurl() != null) {
            String s = courseInfo.getResourceurl();
           
            // A trailing ".zip" is cut off, so "a/b/c.zip" becomes "a/b/c", and other URLs pass
            // unchanged. A row with no resource URL does nothing.
            if(s.endsWith(".zip"))
            {
                s = s.substring(0, s.lastIndexOf("."));
            }
             owner.owner.shareVideo(s, courseInfo.getNickname());
         
        }
    }
}
