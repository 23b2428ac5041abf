package com.torvibex.app.wawaschool.subscription;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;

/**
 * Confirms the application to join the school as a teacher and sends it.
 */
class JoinSchoolConfirmListener implements DialogInterface.OnClickListener {

	final SubscriptionGradeListFragment fragment;
	private final SubscribeClassInfo classInfo;

	JoinSchoolConfirmListener(SubscriptionGradeListFragment fragment, SubscribeClassInfo classInfo) {
		this.fragment = fragment;
		this.classInfo = classInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.joinSchool(classInfo);
	}
}
