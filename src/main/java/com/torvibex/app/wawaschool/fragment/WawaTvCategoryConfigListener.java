/*
 * Handles the network reply to the category configuration request of
 * WawaTvCategorySelectorFragment. When the JSON reply has code 0 and a non-empty data array, the
 * raw reply is stored on the fragment. The array is then mapped to CourseConfig objects, and the
 * categories parsed from them are given to the fragment's category view. A network error closes
 * the loading dialog and shows a network-error toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WawaTvCategoryConfigListener extends Listener {

	final WawaTvCategorySelectorFragment fragment;

	WawaTvCategoryConfigListener(WawaTvCategorySelectorFragment fragment) {
		this.fragment = fragment;
	}

	public void handleConfigResponse(String response) {
		// Nothing is touched once the fragment has no Activity, since the dialog and views belong
		// to it.
		if (fragment.getActivity() != null) {
			fragment.dismissLoadingDialog();

			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject != null) {
						int resultCode = jsonObject
								.optInt("code");
						// optInt yields 0 when code is missing, so a reply without a code is taken
						// as success.
						if (0 == resultCode) {
							JSONArray jsonArray = jsonObject
									.optJSONArray("data");
							if (jsonArray != null
									&& jsonArray.length() > 0) {
								// The whole reply text is kept, not just the data array.
								fragment.allConfigsStr = response;

								final List<CourseConfig> configs = JSON
										.parseArray(jsonArray.toString(),
												CourseConfig.class);
								if (configs != null && configs.size() > 0) {
									fragment.allCategories = fragment
											.parseCategories(configs);

									fragment.categoryView
											.setAllCategories(fragment.allCategories);
								}
							}
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed; the loading dialog is already closed, and
					// nothing else changes.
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
		handleConfigResponse((String) response);
	}

}
