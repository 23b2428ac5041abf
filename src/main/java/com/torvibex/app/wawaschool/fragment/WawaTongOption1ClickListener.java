/*
 * Opens option 1's screen from the fragment's Activity, then asks PushMessageHelper to cancel
 * notification 1.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.activitytofragment.FragmentNavigator;
import com.torvibex.app.wawaschool.common.PushMessageHelper;

class WawaTongOption1ClickListener implements View.OnClickListener {

	final WawaTongFragment fragment;
    WawaTongOption1ClickListener(WawaTongFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		FragmentNavigator.openOption1(fragment.getActivity());

		// Runs after navigation; the notification number matches the option being opened.
		PushMessageHelper.cancelNotification(fragment.getActivity(), 1);
	}
}
