/*
 * Network listener that passes a course-list response to CourseListHelper.parseResult. When the
 * request finishes, it hides the helper's refresh indicator.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class CourseListResultListener extends Listener {
    final CourseListHelper helper;

    CourseListResultListener(CourseListHelper courseListHelper) {
        helper = courseListHelper;
    }

    public void handleResult(String response) {
        try {
            // Empty responses are skipped, and any exception from parsing is swallowed, so the
            // current list stays as it is.
            if (!TextUtils.isEmpty(response)) {
                helper.parseResult(response);
            }
        } catch (Exception error) {
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        helper.hideRefresh();
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((String) response);
    }
}
