/*
 * Shows a QR code dialog for the course tagged on the clicked view. The code encodes a play
 * address built from the course id, and the dialog title uses the author-prefix string with the
 * course's creator name. Sharing from the dialog goes through a QrShareHandler that wraps this
 * listener.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.lqwawa.apps.weike.R;

class QrCodeClickListener implements View.OnClickListener {
	final CourseGridHelper helper;

	QrCodeClickListener(CourseGridHelper helper) {
		this.helper = helper;
	}

	public void onClick(View view) {
		CourseInfo courseInfo = (CourseInfo) view.getTag();
		if (courseInfo != null) {
			QRCodeDialog dialog = new QRCodeDialog(helper.fragment.getActivity());
			String url = "http://mcourse.example:8080/weike/play?vId=" + courseInfo.getId();
			String title = helper.fragment.getResources().getString(R.string.n_author_prefix,
					new Object[] { courseInfo.getCreatename() });
			dialog.show();
			// The dialog receives the course id as a string and the nickname; the trailing null is
			// passed as the last setup argument.
			dialog.setup(url, String.valueOf(courseInfo.getId()),
					courseInfo.getNickname(), title, new QrShareHandler(this), null);
		}
	}
}
