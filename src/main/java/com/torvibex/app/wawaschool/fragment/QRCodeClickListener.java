/*
 * Handles a tap on a course's QR button by opening a QRCodeDialog for the tagged course, filled
 * with a play URL, the micro ID, the title and an author line, and wired to a QRShareHandler for
 * sharing the code.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.lqwawa.apps.weike.R;

class QRCodeClickListener implements View.OnClickListener {
    final RecentCourseListHelper adapter;

    QRCodeClickListener(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CatalogCourseInfo courseInfo = (CatalogCourseInfo) view.getTag();
        if (courseInfo != null) {
            QRCodeDialog dialog = new QRCodeDialog(adapter.fragment.getActivity());
            // The play URL is a fixed base with the course's micro ID appended.
            String url = "http://mcourse.example:8080/weike/play?vId=" + courseInfo
                    .getMicroID();
            String author = adapter.fragment.getResources().getString(R.string.n_author_prefix,
                    courseInfo.getUploaderName());
            // The dialog is shown first and then set up; the QRShareHandler gets this listener so
            // it can reach the list fragment later.
            dialog.show();
            dialog.setup(url, courseInfo.getMicroID(), courseInfo
                            .getTitle(), author, new QRShareHandler(this),
                    null);
        }
    }

}
