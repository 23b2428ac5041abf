/*
 * Handles the reply to a login request from LoginFragment. On success it parses the reply as a
 * UserInfo and signs into the messaging service through hxLogin with its member id and password.
 * It then stores the user in the app and either hands it to the fragment's login listener or
 * finishes the activity. Last, it registers push messaging and saves the user's school list. On
 * failure it shows the server error or a network error toast.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

class LoginListener extends Listener {
    final LoginFragment fragment;

    LoginListener(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleLoginSuccess(result);
    }

    public void handleLoginSuccess(String result) {
        // Skips all work, dismissing the dialog included, if the fragment no longer has an
        // activity.
        if (fragment.getActivity() != null) {
            fragment.loadingDialog.dismiss();
            try {
                // The response carries the user's password, so it is not logged
                Log.i("", "Login:onSuccess");
                UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                if (userInfo != null) {
                    // hxLogin runs before the user is stored, so it takes its values straight from
                    // the reply.
                    fragment.hxLogin(userInfo.getMemberId(), userInfo.getPassword());
                    fragment.myApp.setUserInfo(userInfo);
                    ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.login_success));

                    // With a listener set, the host decides what happens next; without one, the
                    // login activity simply closes.
                    if (fragment.listener != null) {
                        fragment.listener.onUserLogin(userInfo);
                    } else {
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().finish();
                        }
                    }
                    // The push login and the school-list save happen on both branches, after the
                    // listener call or finish().
                    PushMessageHelper.login(fragment.getActivity(), true);

                    MyApplication.saveSchoolList(fragment.getActivity(),
                            userInfo.getSchoolList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.loadingDialog.dismiss();

        String msg = error.getMessage();
        try {
            NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
            // Unlike the other account listeners, a message that parses to null also shows the
            // network error, while a parsed result without the error flag stays silent.
            if (result != null && result.isHasError()) {
                ToastUtils.showToast(fragment.getActivity(), result.getErrorMessage());
            } else if (result == null) {
                ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
