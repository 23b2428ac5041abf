/*
 * Upload listener that, on success, parses the JSON response into a CSMyShareUploadEntry and opens
 * a share panel for the uploaded resource. It keeps the loading-dialog, error and finish behaviour
 * of LoadingListener but replaces its success handling.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.pojo.CSMyShareUploadEntry;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareListener;
import com.calnolix.apps.share.ShareParams;

class ShareUploadListener extends LoadingListener {
    ShareUploadListener(BaseFragment fragment) {
        super(fragment);
    }

    public void shareFromJson(String json) {
        // Nothing happens when the fragment is detached or the response is null.
        if (fragment.getActivity() != null && json != null) {
            CSMyShareUploadEntry entry = JSON.parseObject(json, CSMyShareUploadEntry.class);
            // A parse result without a share address is dropped, so no panel opens for an empty
            // ShareAddress.
            if (entry != null && !TextUtils.isEmpty(entry.ShareAddress)) {
                ShareParams shareParams = entry.getShareParams(fragment.getActivity());
                ShareHelper shareHelper = new ShareHelper(fragment.getActivity());
                // The ShareCallback gets this listener, the helper and the params, so a picked
                // target is shared with the same params the helper shows.
                ShareListener shareListener = new ShareCallback(this, shareHelper, shareParams);
                shareHelper.setListener(shareListener);
                shareHelper.setShareParams(shareParams);
                shareHelper.show(fragment.getView());
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so this listener expects a request that returns text.
        String json = (String) response;
        shareFromJson(json);
    }
}
