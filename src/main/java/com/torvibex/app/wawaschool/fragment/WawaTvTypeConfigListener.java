/*
 * Handles the reply listing course types for WawaTvTypeListFragment. A JSON reply with code 0 and
 * a non-empty data array is stored whole on the fragment, parsed into CourseConfig objects kept as
 * allTypes, and shown through the adapter helper. A network error closes the loading dialog and
 * shows a network-error toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WawaTvTypeConfigListener extends Listener {

	final WawaTvTypeListFragment fragment;

	 WawaTvTypeConfigListener(WawaTvTypeListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleTypeResponse(String response) {
		if (fragment.getActivity() != null) {
			fragment.dismissLoadingDialog();

			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject != null) {
						int resultCode = jsonObject
								.optInt("code");
						// A missing code reads as 0, so such a reply is taken as success.
						if (0 == resultCode) {
							JSONArray jsonArray = jsonObject
									.optJSONArray("data");
							if (jsonArray != null && jsonArray.length() > 0) {
								fragment.allConfigsStr = response;

								fragment.allTypes = JSON.parseArray(
										jsonArray.toString(), CourseConfig.class);
								// allTypes is replaced even when parsing yields nothing; the
								// adapter then keeps its previous rows.
								if (fragment.allTypes != null
										&& fragment.allTypes.size() > 0) {
									fragment.getCurrAdapterViewHelper()
											.setData(fragment.allTypes);
								}
							}
						}
					}
				} catch (JSONException e) {
					// Unparsable text is only printed; the dialog is already dismissed.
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
		handleTypeResponse((String) response);
	}

}
