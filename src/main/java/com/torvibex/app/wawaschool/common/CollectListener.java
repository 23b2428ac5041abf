/*
 * Handles the network reply for a collect request made through CourseOperator, using that
 * operator's context, loading dialog and collect callback. Success dismisses the dialog, shows a
 * success toast and passes the raw JSON to the callback. On error it dismisses the dialog and
 * shows the server's error message, or a generic network error when the reply cannot be parsed.
 */
package com.torvibex.app.wawaschool.common;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.lqwawa.apps.weike.R;

class CollectListener extends Listener {

	final CourseOperator outer;
	
	CollectListener(CourseOperator courseOperator) {
		outer = courseOperator;
	}

	@Override
	public void onSuccess(Object response) {
		showSuccess((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		if (outer.context != null) {
			if (outer.loadingDialog != null) {
				outer.loadingDialog.dismiss();
			}
			String msg = error.getMessage();
			try {
				NetErrorResult errorResult = JSON.parseObject(msg,
						NetErrorResult.class);
				// A reply that parses but reports no error shows nothing.
				if (errorResult != null && errorResult.isHasError()) {
					ToastUtils.showToast(outer.context, errorResult.getErrorMessage());
				}
			} catch (Exception e) {
				ToastUtils.showError(outer.context,
						outer.context.getString(R.string.network_error));
			}
		}
	}

	public void showSuccess(String json) {
		if (outer.context != null) {
			if (outer.loadingDialog != null) {
				outer.loadingDialog.dismiss();
			}
			ToastUtils.showToast(outer.context, outer.context.getString(R.string.collect_success));
		}
		// The callback runs even when the context is null and no toast was shown.
		if (outer.collectCallback != null) {
			outer.collectCallback.onResult(json);
		}
	}
}
