package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;
import com.lqwawa.apps.weike.R;

/**
 * Base of the app's screens: a support Fragment with a loading dialog and a default reply
 * listener for its server requests.
 */
public class BaseFragment extends Fragment {
    protected ThumbnailManager mThumbnailManager;
    private DialogHelper.LoadingDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mThumbnailManager = new ThumbnailManager();
    }

    /**
     * The signed-in user, or null when nobody is logged in.
     */
    public UserInfo getUserInfo() {
        return ((MyApplication) getActivity().getApplication()).getUserInfo();
    }

    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            loadingDialog = DialogHelper.with(activity).showLoadingDialog(0);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reply listener of a request made for a fragment: shows the fragment's loading dialog while
     * the request runs (unless turned off), parses the JSON reply into T and shows a network
     * error on failure. Subclasses call super.onSuccess and then read getResult().
     */
    public static class DefaultListener<T> extends Listener<String> {
        private final BaseFragment fragment;
        private final Class<T> resultClass;
        private T result;
        private Object target;
        private boolean showLoading = true;

        public DefaultListener(BaseFragment fragment, Class<T> resultClass) {
            this.fragment = fragment;
            this.resultClass = resultClass;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        /**
         * The item the request is about, for the reply to update.
         */
        public void setTarget(Object target) {
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }

        public T getResult() {
            return result;
        }

        @Override
        public void onPreExecute() {
            if (showLoading) {
                fragment.showLoadingDialog();
            }
        }

        @Override
        public void onSuccess(String response) {
            try {
                result = JSON.parseObject(response, resultClass);
            } catch (JSONException e) {
                result = null;
            }
        }

        @Override
        public void onError(NetroidError error) {
            if (fragment.getActivity() != null) {
                ToastUtils.showErrorToast(fragment.getActivity(), fragment.getString(R.string.network_error));
            }
        }

        @Override
        public void onFinish() {
            if (showLoading) {
                fragment.dismissLoadingDialog();
            }
        }
    }
}
