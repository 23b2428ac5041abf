/*
 * Loads the user record for UserInfoFragment. The reply is parsed into fragment.userInfo and
 * stamped with the requested memberId. Its state, roles and QR code are copied into the app-wide
 * user info before updateUserInfo refreshes the screen. Errors show the server's message or the
 * generic network error as a toast.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

class UserInfoListener extends Listener {
   final  UserInfoFragment fragment;
    private final String memberId;

    UserInfoListener(UserInfoFragment userinfofragment, String s) {
        this.fragment = userinfofragment;
        memberId = s;
    }

    public void handleResponse(String s) {
        try {
            // Logs the whole reply body at info level under an empty tag.
            Log.i("", (new StringBuilder("Login:onSuccess ")).append(s).toString());
            // Assigned before the null check, so a null parse result replaces the earlier value
            // and skips the update.
            fragment.userInfo = JSON.parseObject(s, UserInfo.class);
            if (fragment.userInfo != null) {
                fragment.userInfo.setMemberId(memberId);
                UserInfo userinfo = fragment.myApp.getUserInfo();
                if (userinfo != null) {
                    userinfo.setState(fragment.userInfo.getState());
                    // Only state, roles and QR code are copied; other fields of the app-wide
                    // record are untouched.
                    userinfo.setRoles(fragment.userInfo.getRoles());
                    userinfo.setQRCode(fragment.userInfo.getQRCode());
                }
                // Called even when getUserInfo returned null, passing null back.
                fragment.myApp.setUserInfo(userinfo);
                // Runs only after the app-wide record is updated, so the screen reads the new
                // values.
                fragment.updateUserInfo();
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
            // Reached when the error message is not parseable JSON, such as a plain network
            // failure.
            ToastUtils.showErrorMessage(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }
}
