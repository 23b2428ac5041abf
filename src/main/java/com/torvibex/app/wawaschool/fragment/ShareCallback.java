/*
 * Share listener that forwards the share target type picked in a ShareHelper to
 * PublishResourceFragment.shareTo, together with the helper and the share parameters built when it
 * was set up.
 */
package com.torvibex.app.wawaschool.fragment;

import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareListener;
import com.calnolix.apps.share.ShareParams;

class ShareCallback implements ShareListener {
    final ShareUploadListener shareUpload;
    private final ShareHelper shareHelper;
    private final ShareParams shareParams;

    ShareCallback(ShareUploadListener listener, ShareHelper shareHelper, ShareParams shareParams) {
        this.shareUpload = listener;
        this.shareHelper = shareHelper;
        this.shareParams = shareParams;
    }

    @Override
    public void onShare(int type) {
        // The activity is read from the owning upload listener's fragment at share time, not at
        // construction.
        PublishResourceFragment.shareTo(shareUpload.fragment.getActivity(), shareHelper, type, shareParams);
    }
}
