/*
 * Handles the Boolean outcome of a grid load on a WawatvGridFragment. While the fragment is
 * attached, it closes the loading dialog and shows a loading-error toast when the result is false.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class GridLoadCallback implements DataCallback {
	final WawatvGridFragment fragment;

	GridLoadCallback(WawatvGridFragment fragment) {
		this.fragment = fragment;
	}

	public void onResult(Object result) {
		if (fragment.getActivity() != null) {
			fragment.dismissLoadingDialog();
			// The result must be a non-null Boolean; null or any other type throws here.
			if (!((Boolean) result).booleanValue()) {
				ToastUtils.showToast(fragment.getActivity(), fragment.getActivity().getString(
						R.string.cs_loading_error));
			}
		}
	}
}
