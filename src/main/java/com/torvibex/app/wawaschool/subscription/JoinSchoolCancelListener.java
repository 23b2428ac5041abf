/*
 * Cancel button of the join-school dialog: it only dismisses the dialog, and no application is
 * sent.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.DialogInterface;

/**
 * Cancels the application to join the school.
 */
class JoinSchoolCancelListener implements DialogInterface.OnClickListener {

	final SubscriptionGradeListFragment fragment;

	JoinSchoolCancelListener(SubscriptionGradeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
