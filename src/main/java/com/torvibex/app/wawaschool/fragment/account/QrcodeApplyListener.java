/*
 * Reports the outcome of an apply request made from QrcodeProcessFragment. Success closes the
 * fragment's loading dialog, shows the apply-success text and pops the back stack, so the user
 * returns to the previous screen. Failure closes the dialog and shows the server error or a
 * network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.lqwawa.apps.weike.R;

/**
 * Handles the reply to a join or subscribe request from QrcodeProcessFragment. The body is never
 * read, so any reply counts as success.
 */
class QrcodeApplyListener extends Listener {
    final QrcodeProcessFragment fragment;

    QrcodeApplyListener(QrcodeProcessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleApplySuccess(result);
    }

    public void handleApplySuccess(String result) {
        // The dialog is dismissed outside the try block, so it closes even if the toast or the pop
        // throws.
        fragment.loadingDialog.dismiss();
        try {
            ToastUtils.showToast(fragment.getActivity(),
                    fragment.getString(R.string.apply_success));
            FragmentManager fm = fragment.getFragmentManager();
            // The manager is null once the fragment is detached; the toast still shows, but no
            // screen is popped.
            if (fm != null) {
                fm.popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.loadingDialog.dismiss();

        String msg = error.getMessage();
        try {
            // A parsed result without the error flag produces no toast at all.
            NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToast(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
