/*
 * Network listener for a WawatvGridFragment course request. A successful string body goes to the
 * fragment's parseCourseList, and an error shows a network-error toast. onFinish hides the
 * pull-to-refresh indicator.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class GridNetworkListener extends Listener {
	final WawatvGridFragment fragment;

	GridNetworkListener(WawatvGridFragment fragment) {
		this.fragment = fragment;
	}

	public void handleResult(String result) {
		// Parsing is skipped once the fragment has lost its activity.
		if (fragment.getActivity() != null) {
			fragment.parseCourseList(result);
		}
	}

	public void onError(NetroidError error) {
		if (fragment.getActivity() != null) {
			ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_error));
		}
	}

	public void onFinish() {
		// hideRefresh runs without an activity check, so pullToRefreshView must still be set.
		super.onFinish();
		fragment.pullToRefreshView.hideRefresh();
	}

	/**
	 * The response is cast to String, so any other type throws.
	 */
	public void onSuccess(Object response) {
		handleResult((String) response);
	}
}
