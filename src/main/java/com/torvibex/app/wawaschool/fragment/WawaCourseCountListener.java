/*
 * Netroid listener for the course count request of WawaCourseFragment. The JSON string response is
 * passed to initCoursesCount, which reports the count to the fragment's listener when the code is
 * 0. A network error shows a toast only while the fragment is added.
 */
package com.torvibex.app.wawaschool.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

import org.json.JSONException;
import org.json.JSONObject;

class WawaCourseCountListener extends Listener {
    WawaCourseCountListener(WawaCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        initCoursesCount((String)response);
    }

    @Override
    public void onError(NetroidError error) {
        // A detached fragment has no activity or resources for the toast, so errors after
        // detaching are ignored.
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtils.showToast(fragment.getActivity(), fragment
                .getString(R.string.network_error));
    }

    public void initCoursesCount(String response) {
        if (response == null) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // optInt gives 0 for a missing "code" or "count", so a body without "code" counts as
            // success, and one without "count" reports 0.
            if (jsonObject != null && jsonObject.optInt("code") == 0) {
                int count = jsonObject.optInt("count");
                // With no listener attached, the count is parsed and dropped.
                if (fragment.listener != null) {
                    fragment.listener.onCoursesCountChange(count);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final WawaCourseFragment fragment;
}
