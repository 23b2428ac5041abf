/*
 * Receives the network response for channel configuration and applies it to a WawatvListFragment.
 * onSuccess casts the response to String and passes it to handleConfigs. handleConfigs parses the
 * JSON envelope, turns the "data" array into CourseConfig objects and stores the transformed
 * categories on the fragment. When needReload is set, it also restarts the course list from the
 * first page. onError only shows a network-error toast, and both paths do nothing once the
 * fragment has no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelConfigListener2 extends Listener {
	final WawatvListFragment fragment;

	ChannelConfigListener2(WawatvListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleConfigs(String result) {
		// A detached fragment (no activity) or a null body skips every UI update.
		if (fragment.getActivity() != null && result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only code 0 counts as success; any other code leaves the categories unchanged.
				if (jsonObject != null && jsonObject.optInt("code") == 0) {
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// A missing or empty array yields null, and that null is passed as-is to
					// transformConfigs.
					List<CourseConfig> configs = (jsonArray == null || jsonArray
							.length() <= 0) ? null : JSON.parseArray(
							jsonArray.toString(), CourseConfig.class);
					fragment.categories = fragment.transformConfigs(configs);
					// The category view is refreshed only while its tab is selected; otherwise
					// only fragment.categories changes.
					if (fragment.categoryTab.isSelected()) {
						fragment.categoryView.setAllCategories(fragment.categories);
						fragment.categoryView.setVisibility(View.VISIBLE);
					}
					if (fragment.needReload) {
						// Clearing the list and resetting pageIndex and currentQuery before
						// loading makes the reload start at page 0 instead of appending to old
						// results.
						fragment.courseList.clear();
						fragment.pageIndex = 0;
						fragment.currentQuery = null;
						fragment.loadCourseList(fragment.channelKey, fragment.getFilterParams(), fragment.pageSize);
					}
				}
			} catch (JSONException e) {
				// A malformed body is only logged, and the fragment keeps its previous categories.
				e.printStackTrace();
			}
		}
	}

	public void onError(NetroidError error) {
		if (fragment.getActivity() != null) {
			ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_error));
		}
	}

	public void onSuccess(Object response) {
		handleConfigs((String) response);
	}
}
