/*
 * Handles the network reply for course configurations: a successful reply is parsed, its "data"
 * array is turned into CourseConfigInfo objects with fastjson, and that list goes to the
 * fragment's bindConfigs. A network failure shows an error toast, and nothing happens once the
 * fragment has no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.lqwawa.apps.weike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CourseConfigLoadListener extends Listener<String> {
    final UploadCourseFragment fragment;

    CourseConfigLoadListener(UploadCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() != null) {
            ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    public void handleResponse(String response) {
        // A detached fragment has no activity, so the reply is dropped rather than bound.
        if (fragment.getActivity() != null) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A reply without a "data" array leaves the fragment's configs untouched.
                        if (jsonArray != null) {
                            List<CourseConfigInfo> items = JSON.parseArray(jsonArray.toString(),
                                    CourseConfigInfo.class);
                            fragment.bindConfigs(items);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; no toast is shown, unlike a network failure.
                    e.printStackTrace();
                }
            }
        }
    }
}
