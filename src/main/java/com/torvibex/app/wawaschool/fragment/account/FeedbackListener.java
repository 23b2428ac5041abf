/*
 * Handles the reply to a feedback submission from FeedbackFragment. Both paths first close the
 * fragment's loading dialog. Success shows a confirmation toast and pops the back stack to leave
 * the feedback screen; failure shows the server error text or a generic network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.lqwawa.apps.weike.R;

import org.json.JSONObject;

class FeedbackListener extends Listener {
    final FeedbackFragment fragment;

    FeedbackListener(FeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleFeedbackSuccess(result);
    }

    public void handleFeedbackSuccess(String result) {
        // Dismissed before parsing, so the dialog closes even if the body is not valid JSON.
        fragment.dismissLoadingDialog();
        try {
            Log.i("", "Login:onSuccess " + result);
            // Only checks that the body parses as a JSON object and does not read its content; a
            // body that is not an object throws, and the toast is skipped.
            JSONObject obj = new JSONObject(result);
            if (obj != null) {
                ToastUtils.showToast(fragment.getActivity(),
                        fragment.getString(R.string.feedback_send_success));
                FragmentManager fm = fragment.getFragmentManager();
                // getFragmentManager returns null once the fragment is detached, so the pop is
                // guarded.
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
            // A parsed result without the error flag shows no toast.
            NetErrorResult result = JSON.parseObject(msg, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToast(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception e) {
            ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
