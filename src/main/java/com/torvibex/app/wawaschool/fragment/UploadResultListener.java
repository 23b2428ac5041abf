/*
 * Netroid listener for a publish upload on PublishResourceFragment. onSuccess treats the response
 * as JSON text and handleUploadResponse reads its code, toasting success or failure and finishing
 * the fragment on success. onError hides the dialog and shows a network-error toast. Each path
 * returns early when the fragment has no activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.lqwawa.apps.weike.R;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultListener extends Listener {
    final PublishResourceFragment fragment;

    UploadResultListener(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUploadResponse(String response) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.dismissLoadingDialog();
        // An empty or null response hides the dialog but shows no toast and leaves the fragment
        // open.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    // optInt returns 0 when "code" is missing or not a number, so such a response
                    // counts as success here; any other value, e.g. 1, shows the failure toast.
                    int code = jsonObject.optInt("code");
                    String message;
                    if (code == 0) {
                        message = fragment.getString(R.string.upload_success);
                    } else {
                        message = fragment.getString(R.string.upload_failure);
                    }
                    Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                    // Only code 0 finishes the fragment, after its toast has been shown.
                    if (code == 0) {
                        fragment.finish();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onError(NetroidError error) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        fragment.dismissLoadingDialog();
        String message = fragment.getString(R.string.network_error);
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so the request must deliver text.
        String json = (String) response;
        handleUploadResponse(json);
    }
}
