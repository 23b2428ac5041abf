package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DialogHelper;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.thumbnail.ThumbnailManager;
import com.lqwawa.apps.weike.R;

import java.util.Map;

/**
 * Base of the app's screens: a support Fragment with a loading dialog, the signed-in user, the
 * shared thumbnail manager, server requests with a default reply listener, and finishing (the
 * fragment leaves the back stack, or the activity ends) with a result for the fragment that
 * opened it.
 */
public class BaseFragment extends Fragment {
    private DialogHelper.LoadingDialog loadingDialog;
    protected ThumbnailManager mThumbnailManager;
    private BaseFragment resultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThumbnailManager = MyApplication.getThumbnailManager(getActivity());
    }

    public ThumbnailManager getThumbnailManager() {
        if (mThumbnailManager == null) {
            mThumbnailManager = MyApplication.getThumbnailManager(getActivity());
        }
        return mThumbnailManager;
    }

    /**
     * The signed-in user, or null.
     */
    public UserInfo getUserInfo() {
        Activity activity = getActivity();
        return activity != null ? ((MyApplication) activity.getApplication()).getUserInfo() : null;
    }

    public View findViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Back was pressed while this fragment shows; true when the fragment has handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Closes this screen: it leaves the back stack, or its activity ends when it is not on the
     * back stack. The fragment that opened it (setResultListener) then gets onFragmentResult.
     */
    public void finish() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        if (resultListener != null) {
            resultListener.onFragmentResult(getArguments());
        }
    }

    public void setResultListener(BaseFragment resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * A screen this fragment opened has finished; bundle holds that screen's arguments.
     */
    public void onFragmentResult(Bundle bundle) {
    }

    /**
     * This fragment shows again as the current page of its parent.
     */
    public void onFragmentResume() {
    }

    /**
     * The manager of the fragments shown inside this one's views (the pages of its pager). The
     * support library here has no nested fragments, so the activity's manager keeps them.
     */
    public FragmentManager getChildFragmentManager() {
        return new ChildFragmentManager(getFragmentManager());
    }

    /**
     * The screen this fragment shows inside as a page of its pager: with no nested fragments here,
     * the screen in root_content when that is another one; null for a screen itself.
     */
    public Fragment getParentFragment() {
        Fragment screen = getFragmentManager().findFragmentById(R.id.root_content);
        return screen != this ? screen : null;
    }

    /**
     * POSTs the params as JSON to the url; the listener gets the answer.
     */
    public void postRequest(String url, Map<String, Object> params, DefaultListener<?> listener) {
        PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(url,
                JSON.toJSONString(params), listener);
        request.addHeader("Accept-Encoding", "*");
        request.start(getActivity());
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

    public void showLoadingDialog(String content) {
        showLoadingDialog(content, true);
    }

    /**
     * Shows the loading dialog with that text; cancelable says whether Back closes it.
     */
    public void showLoadingDialog(String content, boolean cancelable) {
        showLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setContent(content);
            loadingDialog.setCancelable(cancelable);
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
