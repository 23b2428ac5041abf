package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;

/**
 * Reply of an upload to the personal space (uploadPersonalSpace), as SpaceUploadListener.
 */
class PersonalSpaceUploadListener extends SpaceUploadListener {
	PersonalSpaceUploadListener(Listener<String> listener, Activity activity) {
		super(listener, activity);
	}
}
