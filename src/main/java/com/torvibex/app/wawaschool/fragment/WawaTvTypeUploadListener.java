/*
 * Handles the reply to the type upload from WawaTvTypeListFragment. It closes the loading dialog,
 * shows a success or failure toast according to the reply's code, and finishes the fragment when
 * the code is 0. A network error shows a network-error toast instead.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.lqwawa.apps.weike.R;

import org.json.JSONException;
import org.json.JSONObject;

class WawaTvTypeUploadListener extends Listener {

	final WawaTvTypeListFragment fragment;
	 WawaTvTypeUploadListener(WawaTvTypeListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleTypeUploadResponse(String response) {
		if (fragment.getActivity() != null) {
			fragment.dismissLoadingDialog();
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject != null) {
						// A reply without a code reads as 0 and counts as success; any other code
						// shows the failure text.
						int resultCode = jsonObject.optInt("code");
						int resId = R.string.upload_failure;
						if (0 == resultCode) {
							resId = R.string.upload_success;
						}
						Toast.makeText(fragment.getActivity(),
								fragment.getString(resId), Toast.LENGTH_LONG)
								.show();
						if (0 == resultCode) {
							fragment.finish();
						}
					}
				} catch (JSONException e) {
					// Unparsable text is only printed, and no toast is shown for it.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onError(NetroidError error) {
		if (fragment.getActivity() != null) {
			fragment.dismissLoadingDialog();
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSuccess(Object response) {
		handleTypeUploadResponse((String) response);
	}

}
