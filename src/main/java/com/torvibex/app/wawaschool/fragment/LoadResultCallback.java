/*
 * Data callback for a courseware load started from the recent-course list; it hides the list
 * fragment's loading dialog and reports a failed load with a toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;

class LoadResultCallback implements DataCallback {
    final RecentCourseListHelper adapter;

    LoadResultCallback(RecentCourseListHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        Activity activity = adapter.fragment.getActivity();
        // Returns before touching the dialog once the fragment has no activity.
        if (activity == null) {
            return;
        }
        adapter.fragment.dismissLoadingDialog();
        // The result is cast to Boolean; false shows a fixed load-error toast, while true only
        // hides the dialog.
        if (!((Boolean) result)) {
            String message = "加载出错";
            ToastUtils.show(adapter.fragment.getActivity(), message);
        }
    }
}
