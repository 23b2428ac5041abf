/*
 * Load callback for the comment list that closes the helper's fragment's loading dialog and shows
 * a loading-error toast when the result is false.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class CommentLoadCallback implements DataCallback {
    final CommentsListHelper helper;

    CommentLoadCallback(CommentsListHelper commentsListHelper) {
        helper = commentsListHelper;
    }

    @Override
    public void onResult(Object data) {
        // Only the fragment reference is checked. The toast uses the helper's static context, not
        // the fragment's activity.
        if (helper.mFragment != null) {
            helper.mFragment.dismissLoadingDialog();
            if (!((Boolean) data)) {
                ToastUtils.show(CommentsListHelper.mContext, CommentsListHelper.mContext.getString(R.string.cs_loading_error));
            }
        }
    }
}
