/*
 * Handles the reply to a user-info request for RoleBindActivity. A successful body is parsed into
 * a UserInfo and tagged with the memberId given at construction. Its state is copied onto the user
 * info held by the activity's userInfoManager, which is then saved. Failures show the server's
 * error message as a toast, or a generic network-error toast when the error text cannot be parsed.
 */
package com.torvibex.app.wawaschool;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

class BindUserListener extends Listener {

    private final String memberId;

    final RoleBindActivity activity;

    BindUserListener(RoleBindActivity activity, String memberId) {
        super();
        this.activity = activity;
        this.memberId = memberId;
    }

    @Override
    public void onSuccess(Object response) {
        // Netroid passes the body as an Object; a non-String body throws ClassCastException here,
        // outside the try in handleUserInfo.
        handleUserInfo((String) response);
    }

    public void handleUserInfo(String respose) {
        try {
            Log.i("", "Login:onSuccess " + respose);
            // The parsed object replaces activity.userInfo before the null check, so a body that
            // parses to null leaves that field null and saves nothing.
            activity.userInfo = JSON.parseObject(respose, UserInfo.class);
            if (activity.userInfo != null) {
                // 增加memberId
                activity.userInfo.setMemberId(memberId);
                // 增加了状态
                UserInfo userInfo = activity.userInfoManager.getUserInfo();
                if (userInfo != null) {
                    userInfo.setState(activity.userInfo.getState());
                }
                activity.userInfoManager.saveUserInfo(userInfo);
            }
        } catch (Exception excption) {
            excption.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String errorInfo = error.getMessage();
        try {
            NetErrorResult errorResult = JSON.parseObject(errorInfo, NetErrorResult.class);
            // A message that parses but is not flagged hasError shows no toast at all.
            if (errorResult != null && errorResult.isHasError()) {
                ToastUtils.showToast(activity, errorResult.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(activity, activity.getString(R.string.network_error));
        }
    }
}
