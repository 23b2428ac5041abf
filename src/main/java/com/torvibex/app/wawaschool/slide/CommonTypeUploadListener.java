package com.torvibex.app.wawaschool.slide;

import android.app.Activity;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.fragment.BaseFragment;

/**
 * Reply of sending a space entry to a school (uploadCommonType), as SpaceUploadListener with the
 * fragment's activity of the moment.
 */
class CommonTypeUploadListener extends SpaceUploadListener {
	private final BaseFragment fragment;

	CommonTypeUploadListener(Listener<String> listener, BaseFragment fragment) {
		super(listener, null);
		this.fragment = fragment;
	}

	@Override
	Activity activity() {
		return fragment.getActivity();
	}
}
