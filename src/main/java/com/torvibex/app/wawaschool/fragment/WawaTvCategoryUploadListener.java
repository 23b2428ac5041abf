/*
 * Handles the reply to the category upload. It closes the loading dialog and shows a success or
 * failure toast according to the reply's code. On code 0 it also finishes the fragment and
 * notifies the fragment's listener, and a network error shows a network-error toast instead.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.lqwawa.apps.weike.R;

import org.json.JSONException;
import org.json.JSONObject;

class WawaTvCategoryUploadListener extends Listener {

	final WawaTvCategorySelectorFragment fragment;
	WawaTvCategoryUploadListener(WawaTvCategorySelectorFragment fragment) {
		this.fragment = fragment;
	}

	public void handleUploadResponse(String response) {
		if (fragment.getActivity() != null) {
			fragment.dismissLoadingDialog();
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject != null) {
						// A reply with no code field reads as 0 and so counts as success.
						int resultCode = jsonObject.optInt("code");
						int resId = R.string.upload_failure;
						if (0 == resultCode) {
							resId = R.string.upload_success;
						}
						Toast.makeText(fragment.getActivity(),
								fragment.getString(resId), Toast.LENGTH_LONG)
								.show();
						if (0 == resultCode) {
							// finish runs before the listener hears of the upload, and the
							// listener may be absent.
							fragment.finish();

							if(fragment.listener != null){
								fragment.listener.onUploadFinish();
							}
						}
					}
				} catch (JSONException e) {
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
		handleUploadResponse((String) response);
	}

}
