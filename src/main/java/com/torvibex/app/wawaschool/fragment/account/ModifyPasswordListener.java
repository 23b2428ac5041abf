/*
 * Handles the reply to a password change from ModifyPasswordFragment. Both paths close the loading
 * dialog first. A reply that parses as a UserInfo shows a success toast and pops the back stack,
 * and an error reply shows the server message or a network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

class ModifyPasswordListener extends Listener {
    final ModifyPasswordFragment fragment;

    ModifyPasswordListener(ModifyPasswordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleModifyPasswordSuccess(result);
    }

    public void handleModifyPasswordSuccess(String result) {
        // Closed before parsing, so a malformed body still removes the dialog.
        fragment.dismissLoadingDialog();
        try {
            // The body is left out of this log line.
            Log.i("", "Login:onSuccess");
            // Only the null check matters here; the stored user info is not updated from this
            // reply.
            UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
            if (userInfo != null) {
                ToastUtils.showToast(fragment.getActivity(),
                        fragment.getString(R.string.modify_password_success));
                FragmentManager fm = fragment.getFragmentManager();
                if (fm != null) {
                    fm.popBackStack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.dismissLoadingDialog();

        String msg = error.getMessage();
        try {
            // A parse failure falls through to the generic network error toast, and a result
            // without the error flag shows nothing.
            NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToast(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
