/*
 * Data-load callback for the assignment fragment that closes its loading dialog and shows a
 * loading-error toast when the result is false.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.lqwawa.apps.weike.R;

class AssignmentLoadCallback implements DataCallback {
    final AssignmentMoreFragment fragment;

    AssignmentLoadCallback(AssignmentMoreFragment assignmentMoreFragment) {
        fragment = assignmentMoreFragment;
    }

    @Override
    public void onResult(Object data) {
        // Nothing happens if the fragment has no activity, because both the dialog and the toast
        // need it.
        if (fragment.getActivity() != null) {
            fragment.dismissLoadingDialog();
            // data is unboxed as a Boolean, so a null or non-Boolean value throws here.
            if (!((Boolean) data)) {
                ToastUtils.show(fragment.getActivity(), fragment.getActivity().getString(R.string.cs_loading_error));
            }
        }
    }
}
