/*
 * Netroid listener of a lesson detail load: it parses the JSON reply into the fragment's
 * LessonDetail, redraws the fragment, and closes its loading dialog when the request ends.
 */
package com.torvibex.app.wawaschool.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.LessonDetail;
import com.lqwawa.apps.weike.R;

/**
 * Shows the lesson that WeekShedule/Load answers (its Model, a LessonDetail).
 */
class LessonDetailLoadCallback extends Listener<String> {
    final LessonDetailFragment fragment;

    LessonDetailLoadCallback(LessonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String model) {
        // Once the fragment has left its activity, nothing is parsed or drawn and no error toast
        // is shown.
        if (fragment.getActivity() != null) {
            fragment.mDetailData = JSON.parseObject(model, LessonDetail.class);
            fragment.updateViews();
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed on success and error alike, even after the fragment has left.
        fragment.dismissLoadingDialog();
    }
}
