/*
 * Runnable that ends a header refresh on a WawatvListFragment. It labels the refresh with the
 * update-time prefix followed by the current date and time in the device locale, and does nothing
 * once the fragment has no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.lqwawa.apps.weike.R;

import java.util.Date;

class HeaderTimeUpdater implements Runnable {
	final WawatvListFragment fragment;

	HeaderTimeUpdater(WawatvListFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (fragment.getActivity() != null) {
			String prefix = fragment.getActivity().getString(R.string.cs_update_time);
			fragment.pullToRefreshView.onHeaderRefreshComplete(new StringBuilder(String.valueOf(prefix)).append(new Date().toLocaleString()).toString());
		}
	}
}
