/*
 * Receives the help-course list for WawatvBaseFragment. Each successful body is cached under
 * "helpCourseList" and then parsed by the fragment's parseCourses, unless the fragment has no
 * activity. Errors are ignored, so the shown list stays as it was.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.CacheUtils;

class HelpCourseListener extends Listener<Object> {
    final WawatvBaseFragment owner;

    HelpCourseListener(WawatvBaseFragment wawatvbasefragment) {
        owner = wawatvbasefragment;
    }

    public void handleHelpResponse(String s) {
        if (owner.getActivity() == null) {
            return;
        } else {
            CacheUtils.saveCache(owner.getActivity(),
                    "helpCourseList", s);
            owner.parseCourses(s);
            return;
        }
    }

    public void onError(NetroidError netroiderror) {
    }

    public void onSuccess(Object obj) {
        handleHelpResponse((String) obj);
    }
}
