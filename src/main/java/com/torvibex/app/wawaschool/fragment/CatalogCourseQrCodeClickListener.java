/*
 * Shows a QR-code dialog for the clicked catalog course. The play link is built from the course's
 * micro ID, and the caption names the uploader. A CatalogCourseQrShareHandler is passed so that
 * the dialog's share action can post the generated image.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CatalogCourseInfo;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.lqwawa.apps.weike.R;

class CatalogCourseQrCodeClickListener implements View.OnClickListener {

	final CatalogCourseAdapter owner;
    CatalogCourseQrCodeClickListener(CatalogCourseAdapter owner) {
    	this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		CatalogCourseInfo courseInfo = (CatalogCourseInfo) v.getTag();
		if (courseInfo != null) {
			QRCodeDialog dialog = new QRCodeDialog(
					owner.courseFragment.getActivity());
			String urlLink = "http://course.example:8080/course/play?vId=" + courseInfo.getMicroID();
			String description = owner.courseFragment.getResources()
					.getString(R.string.n_author_prefix,
							courseInfo.getUploaderName());
			// The dialog is shown first, and setup then fills in link, ID, title and caption, with
			// null as its last argument.
			dialog.show();
			dialog.setup(urlLink, courseInfo.getMicroID(),
					courseInfo.getTitle(), description,
					new CatalogCourseQrShareHandler(this), null);
		}
	}
}
