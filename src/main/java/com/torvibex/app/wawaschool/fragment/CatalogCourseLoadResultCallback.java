/*
 * Reports the end of a catalog course load: it closes the loading dialog and shows a load-error
 * toast when the result is false. It does nothing once the fragment has no Activity.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class CatalogCourseLoadResultCallback implements DataCallback {
	final CatalogCourseAdapter owner;
	CatalogCourseLoadResultCallback(CatalogCourseAdapter owner) {
	  this.owner = owner;
	}

	@Override
	public void onResult(Object obj) {
		if (owner.courseFragment.getActivity() != null) {
			owner.courseFragment.dismissLoadingDialog();
			// obj is expected to be a Boolean carrying the load outcome.
			boolean isSuccess = (Boolean) obj;
			if (!isSuccess) {
				ToastUtils.showToast(
						owner.courseFragment.getActivity(),
						owner.courseFragment.getActivity().getString(
								R.string.cs_loading_error));
			}
		}
	}
}
