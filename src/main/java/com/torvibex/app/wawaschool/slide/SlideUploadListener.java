/*
 * Generic Netroid listener tied to a SlideActivity. It shows the activity's loading dialog before
 * the request and dismisses it on finish. Success shows a long upload-success toast and closes the
 * activity; an error only shows a toast, so the screen stays open.
 */
package com.torvibex.app.wawaschool.slide;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.lqwawa.apps.weike.R;

class SlideUploadListener<T> extends Listener<T> {

    final SlideActivity activity;

    SlideUploadListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(T response) {
        Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_LONG)
                .show();
        activity.finish();
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        Toast.makeText(activity, R.string.upload_failure, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoadingDialog(); // 关闭对话框
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingDialog(); // 开启对话框
    }
}
