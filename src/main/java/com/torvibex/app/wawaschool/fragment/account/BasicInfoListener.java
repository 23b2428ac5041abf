/*
 * Handles the server reply after basic user info is submitted from BasicInfoFragment. On success
 * it parses the reply as a UserInfo and moves the fragment back, either by popping the back stack
 * or by switching to its basic layout. It then merges the non-empty fields into the application's
 * stored user info and tells a name-change listener. On failure it shows the server's error
 * message, or a generic network error toast when that message cannot be parsed.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.lqwawa.apps.weike.R;

class BasicInfoListener extends Listener {
    final BasicInfoFragment fragment;

    BasicInfoListener(BasicInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // Netroid hands over the body as an Object, and this listener expects it to be a String.
        String result = (String) o;
        updateUserInfo(result);
    }

    public void updateUserInfo(String result) {
        try {
            Log.i("", "Login:onSuccess " + result);
            UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
            if (userInfo != null) {
                // isFirstPage picks the navigation: when true, one back-stack entry is popped if
                // any exists; when false, the fragment is marked as on its first page and shows
                // the basic layout.
                if (fragment.isFirstPage) {
                    FragmentManager fm = fragment.getFragmentManager();
                    int count = fm.getBackStackEntryCount();
                    if (count > 0) {
                        fm.popBackStack();
                    }
                } else {
                    fragment.isFirstPage = true;
                    fragment.enterBasicLayout();
                }

                // Only fields that the reply fills in are copied, so an empty field such as a
                // blank email keeps the stored value instead of erasing it.
                UserInfo oldUserInfo = fragment.myApp.getUserInfo();
                if (!TextUtils.isEmpty(userInfo.getRealName())) {
                    oldUserInfo.setRealName(userInfo.getRealName());
                }
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    oldUserInfo.setMobile(userInfo.getMobile());
                }
                if (!TextUtils.isEmpty(userInfo.getEmail())) {
                    oldUserInfo.setEmail(userInfo.getEmail());
                }
                if (!TextUtils.isEmpty(userInfo.getSex())) {
                    oldUserInfo.setSex(userInfo.getSex());
                }
                if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                    oldUserInfo.setBirthday(userInfo.getBirthday());
                }
                // Stored back so that the merged object becomes the app's current user info.
                fragment.myApp.setUserInfo(oldUserInfo);

                // The listener fires whenever the merged real name is non-empty, even when that
                // name came from the old value.
                if (!TextUtils.isEmpty(oldUserInfo.getRealName())) {
                    if (fragment.userNameChangeListener != null) {
                        fragment.userNameChangeListener.onUserNameChange(null);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or UI failure is printed and swallowed, and the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);

        String msg = error.getMessage();
        try {
            // The error message is expected to hold a JSON NetErrorResult. A result without the
            // error flag shows nothing, and text that fails to parse falls to the network-error
            // toast.
            NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToast(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
