/*
 * Network listener for a delete request. On a non-empty response it shows a success toast, removes
 * the item from helper.mDatas and refreshes the adapter. When the request finishes, it closes the
 * loading dialog only if the fragment is still attached.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class DeleteResultListener extends Listener {
    private final Object item;
    final CourseListHelper helper;

    DeleteResultListener(CourseListHelper courseListHelper, Object object) {
        super();
        helper = courseListHelper;
        item = object;
    }

    public void handleDeleteResult(String response) {
        try {
            // Any non-empty body counts as success; its content is not inspected.
            if (!TextUtils.isEmpty(response)) {
                ToastUtils.showResource(CourseListHelper.mContext, R.string.cs_delete_success);
                // The data list and adapter are each checked, so a missing one skips only its own
                // step.
                if (helper.mDatas != null) {
                    helper.mDatas.remove(item);
                    if (helper.mAdapter != null) {
                        helper.mAdapter.notifyDataSetChanged();
                    }
                }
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
        // Skips the dialog call when the fragment is gone or detached from its activity before the
        // response arrives.
        if (helper.mFragment != null && helper.mFragment.getActivity() != null) {
            helper.mFragment.dismissLoadingDialog();
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleDeleteResult((String) response);
    }
}
