/*
 * Confirmation callback for importing one file. On confirm, it shows a progress message naming the
 * file, then starts conversion of its path through the owner of the wrapped ImportConfirmListener.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.ConfirmCallback;
import com.lqwawa.apps.weike.R;

class ImportConfirmListener2 implements ConfirmCallback {
	final ImportConfirmListener listener;
	final private String path;
	final private String name;

	/**
	 * Note the parameter order: name comes before path, and both are Strings, so a swap would not
	 * be caught.
	 */
	ImportConfirmListener2(ImportConfirmListener listener, String name, String path) {
		this.listener = listener;
		this.name = name;
		this.path = path;
	}

	public void onConfirm(DialogInterface dialog) {
		// Progress is shown before startConversion so it is on screen while the conversion runs.
		listener.owner.showProgress(listener.owner.getActivity().getString(R.string.importing, this.name));
		listener.owner.startConversion(this.path);
	}
}
