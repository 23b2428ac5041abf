/*
 * Handles one page of a course-list request for a WawatvListFragment. On success it closes the
 * loading dialog and both refresh indicators, reads the total to compute the page count and parses
 * the "data" array into CourseInfo objects. It then fills in xueduan names from the fragment's
 * xueduanNameMap, appends the courses to courseList and refreshes the adapter. On error it closes
 * the same indicators and shows a network-error toast. Nothing here clears courseList, so pages
 * accumulate and a fresh load relies on the caller clearing the list first.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListRequestListener extends Listener {
	final WawatvListFragment fragment;
	/**
	 * The page size is used only to derive pageCount, so it should match the size the request
	 * asked for.
	 */
	private final int pageSize;

	ListRequestListener(WawatvListFragment fragment, int pageSize) {
		this.fragment = fragment;
		this.pageSize = pageSize;
	}

	public void handleResult(String result) {
		if (fragment.getActivity() != null) {
			// The dialog and indicators close before parsing, so they close even when the body is
			// null or malformed.
			fragment.dismissLoadingDialog();
			fragment.pullToRefreshView.onFooterRefreshComplete();
			fragment.pullToRefreshView.onHeaderRefreshComplete();
			if (result != null) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj != null && obj.optInt("code") == 0) {
						fragment.totalCount = obj.optInt("total");
						// Ceiling division: a total of 45 with pageSize 20 gives 45/20 = 2 with
						// remainder 5, so 3 pages. A total at or below pageSize leaves pageCount
						// at its previous value.
						if (fragment.totalCount > 0 && fragment.totalCount > pageSize) {
							fragment.pageCount = fragment.totalCount / pageSize;
							if (fragment.totalCount % pageSize != 0) {
								fragment.pageCount++;
							}
						}
						JSONArray array = obj.optJSONArray("data");
						if (array != null) {
							List<CourseInfo> courses = JSON.parseArray(array.toString(), CourseInfo.class);
							if (courses != null && courses.size() > 0) {
								for (CourseInfo course : courses) {
									// Only positive xueduan values that are keys in the map get a
									// name; other courses keep whatever was parsed.
									if (course != null && fragment.xueduanNameMap != null && course.getXueduan() > 0 && fragment.xueduanNameMap.containsKey(Integer.valueOf(course.getXueduan()))) {
										course.setXueduanName(fragment.xueduanNameMap.get(Integer.valueOf(course.getXueduan())));
									}
									// Null entries from the parsed array are still appended.
									fragment.courseList.add(course);
								}
							}
							// This runs even when the array is empty, so the adapter is re-bound
							// to the current list.
							fragment.courseAdapter.setData(fragment.courseList);
							fragment.courseAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					// A malformed body is only logged, after the indicators have already been
					// closed.
					e.printStackTrace();
				}
			}
		}
	}

	public void onError(NetroidError error) {
		if (fragment.getActivity() != null) {
			fragment.pullToRefreshView.onFooterRefreshComplete();
			fragment.pullToRefreshView.onHeaderRefreshComplete();
			fragment.dismissLoadingDialog();
			ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_error));
		}
	}

	public void onSuccess(Object response) {
		handleResult((String) response);
	}
}
