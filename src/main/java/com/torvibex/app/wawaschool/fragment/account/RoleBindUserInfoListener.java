/*
 * Fetches the user record for RoleBindFragment. The reply is parsed into fragment.userInfo and
 * stamped with the requested memberId, and only its state is copied into the app-wide user info.
 * Errors show the server's message or the generic network error as a toast.
 */
package com.torvibex.app.wawaschool.fragment.account;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

class RoleBindUserInfoListener extends Listener {
   final  RoleBindFragment fragment;
    private final String memberId;

    RoleBindUserInfoListener(RoleBindFragment rolebindfragment, String s) {
        this.fragment = rolebindfragment;
        memberId = s;
    }

    public void handleResponse(String s) {
        try {
            // Assigned before the null check, so a null parse result replaces the fragment's
            // earlier value.
            fragment.userInfo = JSON.parseObject(s, UserInfo.class);
            if (fragment.userInfo != null) {
                // The id comes from the request, not from the reply.
                fragment.userInfo.setMemberId(memberId);
                UserInfo userinfo = fragment.myApp.getUserInfo();
                if (userinfo != null) {
                    // Only the state is copied; all other fields of the app-wide record stay as
                    // they were.
                    userinfo.setState(fragment.userInfo.getState());
                }
                // Called even when getUserInfo returned null, in which case null is passed back.
                fragment.myApp.setUserInfo(userinfo);
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError netroiderror) {
        super.onError(netroiderror);
        String s = netroiderror.getMessage();
        try {
            NetErrorResult neterrorresult = JSON.parseObject(s, NetErrorResult.class);
            if (neterrorresult != null && neterrorresult.isHasError()) {
                ToastUtils.showMessage(fragment.getActivity(), neterrorresult.getErrorMessage());
            }
            return;
        }
        catch (Exception exception) {
            ToastUtils.showErrorMessage(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }
}
