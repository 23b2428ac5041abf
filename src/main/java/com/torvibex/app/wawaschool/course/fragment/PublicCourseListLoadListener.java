/*
 * Handles one page of the public course list from the network. Each reply stops both
 * pull-to-refresh animations. A reply whose "code" is 0 updates the fragment's totalCount and
 * totalPages and appends the "data" courses to courseList before the adapter is refreshed. All
 * state lives in the fragment, so successive pages accumulate. Network errors and malformed JSON
 * both end with a network error toast, and nothing runs once the fragment has no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.course.PublicCourseListFragment;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicCourseListLoadListener extends Listener<String> {
    /**
     * Page size of the request, used to derive totalPages from the total.
     */
    private final int pageSize;
    final PublicCourseListFragment fragment;

    public PublicCourseListLoadListener(PublicCourseListFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() != null) {
            fragment.pullToRefreshView.onFooterRefreshComplete();
            fragment.pullToRefreshView.onHeaderRefreshComplete();
            ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    public void handleResponse(String response) {
        if (fragment.getActivity() != null) {
            // Animations stop first, so they end even if parsing fails below.
            fragment.pullToRefreshView.onFooterRefreshComplete();
            fragment.pullToRefreshView.onHeaderRefreshComplete();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "code" reads as 0 through optInt and is treated as success; any
                    // other code is ignored without a message.
                    if (jsonObject != null && jsonObject.optInt("code") == 0) {
                        fragment.totalCount = jsonObject.optInt("total");
                        // totalPages rounds up: total 41 with pageSize 20 gives 2, plus 1 for the
                        // remainder, so 3. A total of at most pageSize leaves totalPages unchanged.
                        if (fragment.totalCount > 0 && fragment.totalCount > pageSize) {
                            fragment.totalPages = fragment.totalCount / pageSize;
                            if (fragment.totalCount % pageSize != 0) {
                                fragment.totalPages++;
                            }
                        }

                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Without a "data" array the adapter is not touched.
                        if (jsonArray != null) {
                            List<CourseInfo> items = JSON.parseArray(jsonArray.toString(),
                                    CourseInfo.class);
                            if (items != null && items.size() > 0) {
                                // Appends this page to what earlier pages loaded; an empty or
                                // missing page adds nothing but still refreshes the adapter.
                                fragment.courseList.addAll(items);
                            }
                            fragment.adapter.setData(fragment.courseList);
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are logged and reported, and the adapter keeps its old data.
                    e.printStackTrace();
                    ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.network_error));
                }
            }
        }
    }
}
