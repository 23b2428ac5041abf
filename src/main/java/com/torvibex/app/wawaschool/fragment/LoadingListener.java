/*
 * Netroid request listener that ties an upload request's life cycle to a fragment's screen.
 * onPreExecute shows the loading dialog, onFinish hides it, onError shows an upload-failure toast,
 * and onSuccess shows an upload-success toast and finishes the host activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.lqwawa.apps.weike.R;

class LoadingListener<T> extends Listener<T> {
    BaseFragment fragment;

    LoadingListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        // Each callback checks that the fragment is set and still has an activity before touching
        // the screen.
        if (fragment != null && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.upload_failure, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.dismissLoadingDialog();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (fragment != null && fragment.getActivity() != null) {
            fragment.showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(T response) {
        // onSuccess does not call the superclass, and subclasses that override it, such as
        // ShareUploadListener, skip this toast and the activity finish.
        if (fragment != null && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.upload_success, Toast.LENGTH_LONG)
                    .show();
            fragment.getActivity().finish();
        }
    }
}
