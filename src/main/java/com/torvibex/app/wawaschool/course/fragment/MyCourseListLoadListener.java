/*
 * Handles one page of the course list from the network. On each reply it stops both refresh
 * animations. When the JSON "code" is 0 it records the total and recomputes the page count, then
 * appends the "data" courses to the fragment's courseList and refreshes the adapter and the
 * empty-state image. All shared state (totalCount, totalPages, courseList, adapter) lives in the
 * fragment. This listener only writes into it, so each reply adds to what earlier pages loaded.
 * Network errors stop the animations and show a toast.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.course.MyCourseListFragment;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseListLoadListener extends Listener<String> {
    /**
     * Page size the request used; it turns the reported total into a page count.
     */
    private final int pageSize;
    final MyCourseListFragment fragment;

    public MyCourseListLoadListener(MyCourseListFragment fragment, int pageSize) {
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
            // Both animations stop before parsing, so a bad or failed reply never leaves the list
            // spinning.
            fragment.pullToRefreshView.onFooterRefreshComplete();
            fragment.pullToRefreshView.onHeaderRefreshComplete();
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "code" is missing, so a reply without a code counts as
                    // success.
                    if (jsonObject != null && jsonObject.optInt("code") == 0) {
                        fragment.totalCount = jsonObject.optInt("total");
                        // totalPages rounds up: total 45 with pageSize 20 gives 45/20 = 2, and the
                        // remainder 5 makes it 3. When total is at most pageSize, totalPages keeps
                        // the value it already had.
                        if (fragment.totalCount > 0 && fragment.totalCount > pageSize) {
                            fragment.totalPages = fragment.totalCount / pageSize;
                            if (fragment.totalCount % pageSize != 0) {
                                fragment.totalPages++;
                            }
                        }

                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null) {
                            List<CourseInfo> items = JSON.parseArray(jsonArray.toString(),
                                    CourseInfo.class);
                            if (items != null && items.size() > 0) {
                                // Items are appended, never replaced; an empty page leaves the
                                // list as it was.
                                fragment.courseList.addAll(items);
                            }
                            fragment.adapter.setData(fragment.courseList);
                            fragment.adapter.notifyDataSetChanged();

                            // The empty-state image shows only when nothing has been loaded across
                            // all pages, since it checks the whole list, not this page.
                            if (fragment.courseList == null ||
                                    fragment.courseList.size() == 0) {
                                fragment.courseNoDataImage.setVisibility(View.VISIBLE);
                            } else {
                                fragment.courseNoDataImage.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
