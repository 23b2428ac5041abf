/*
 * Network listener that passes a list response and a pager listener to BaseListHelper.parseResult.
 * When the request finishes, it tells that pager listener.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;

class BaseListResultListener extends Listener {
    private final BaseListFragment.UpdatePagerListener listener;
    final BaseListHelper helper;

    BaseListResultListener(BaseListHelper baseListHelper, BaseListFragment.UpdatePagerListener updatePagerListener) {
        super();
        helper = baseListHelper;
        listener = updatePagerListener;
    }

    public void handleResult(String response) {
        try {
            // Exceptions from parsing are logged under the tag "BaseListHelper" rather than
            // rethrown, so a bad response leaves the list unchanged.
            helper.parseResult(response, listener);
        } catch (Exception error) {
            LogUtils.error("BaseListHelper", error.getMessage());
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The pager listener may be null; in that case finishing runs only the base behaviour.
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onSuccess(Object response) {
        String result = (String) response;
        handleResult(result);
    }
}
