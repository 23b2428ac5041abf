/*
 * Handles the recommended-course request for WawaTvFragment. A successful body is parsed by
 * parseCourses, and it is also cached when it is the first page. An error shows a network-error
 * toast. Both stop early when the fragment has no activity, while onFinish hides the refresh
 * indicator without that check.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.CacheUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class RecommendCourseListener extends Listener<Object> {
    final WawaTvFragment owner;

    RecommendCourseListener(WawaTvFragment wawatvfragment) {
        owner = wawatvfragment;
    }

    public void handleRecommendResponse(String s) {
        if (owner.getActivity() == null) {
            return;
        }
        // Only the first page is cached.
        if (owner.getPageHelper().getFetchingPageIndex() == 0) {
            CacheUtils.saveCache(owner.getActivity(),
                    "recommendCourseList", s);
        }
        owner.parseCourses(s);
    }

    public void onError(NetroidError netroiderror) {
        if (owner.getActivity() != null) {
            ToastUtils.showToast(owner.getActivity(),
                    owner.getString(R.string.network_error));
        }
    }

    public void onFinish() {
        super.onFinish();
        owner.refreshView.hideRefresh();
    }

    public void onSuccess(Object obj) {
        handleRecommendResponse((String) obj);
    }
}
