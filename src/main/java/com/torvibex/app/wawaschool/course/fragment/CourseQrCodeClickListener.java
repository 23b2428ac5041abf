/*
 * Shows a QR-code dialog for the tapped course. The code's content is a play address built from a
 * fixed prefix and the course id. The title is the course nickname, and the subtitle is the author
 * line built from the n_author_prefix string. A QrCodeShareHandler that wraps this listener
 * receives the dialog's share requests.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.lqwawa.apps.weike.R;

class CourseQrCodeClickListener implements android.view.View.OnClickListener {
    final WawaTvCourseAdapter owner;

    CourseQrCodeClickListener(WawaTvCourseAdapter wawatvcourseadapter) {
        owner = wawatvcourseadapter;
    }

    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            QRCodeDialog qrcodedialog = new QRCodeDialog(
                    owner.owner.getActivity());
            // The course id is appended as the vId query value; for example, id 42 gives an
            // address ending in vId=42.
            String s = (new StringBuilder())
                    .append("http://mcourse.example:8080/weike/play?vId=")
                    .append(courseInfo.getId()).toString();
            String s1 = owner.owner
                    .getResources()
                    .getString(R.string.n_author_prefix,
                            courseInfo.getCreatename());
            qrcodedialog.show();
            qrcodedialog.setup(s, String.valueOf(courseInfo.getId()),
                    courseInfo.getNickname(), s1,
                    new QrCodeShareHandler(this), null);
        }
    }
}
