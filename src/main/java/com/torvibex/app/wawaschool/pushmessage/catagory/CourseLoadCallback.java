/*
 * Load callback for the course list that closes the helper's fragment's loading dialog and shows a
 * loading-error toast when the result is false.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class CourseLoadCallback implements DataCallback {
    final CourseListHelper helper;

    CourseLoadCallback(CourseListHelper courseListHelper) {
        helper = courseListHelper;
    }

    @Override
    public void onResult(Object data) {
        // Only the fragment reference is checked. The toast uses the helper's static context, and
        // a null or non-Boolean data value throws.
        if (helper.mFragment != null) {
            helper.mFragment.dismissLoadingDialog();
            if (!((Boolean) data)) {
                ToastUtils.show(CourseListHelper.mContext, CourseListHelper.mContext.getString(R.string.cs_loading_error));
            }
        }
    }
}
