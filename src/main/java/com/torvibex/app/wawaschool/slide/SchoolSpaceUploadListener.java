package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;

/**
 * Reply of an upload to a school space (uploadSchoolSpace), as SpaceUploadListener.
 */
class SchoolSpaceUploadListener extends SpaceUploadListener {
	SchoolSpaceUploadListener(Listener<String> listener, Activity activity) {
		super(listener, activity);
	}
}
