/*
 * Publish callback for uploading a draft: once the courseware upload step returns a result, it
 * uploads that result to the personal space under the draft's title with the stored mode and
 * listener.
 */
package com.torvibex.app.wawaschool.fragment;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.slide.PublishCallback;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;

class UploadDraftCallback implements PublishCallback {
    private final DraftData draft;
    private final BaseFragment fragment;
    private final int mode;
    private final Listener listener;

    UploadDraftCallback(BaseFragment fragment, DraftData draft, int mode, Listener listener) {
        this.fragment = fragment;
        this.draft = draft;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onUploadResult(EditUtils.UploadCHWResult result) {
        // A fragment with no activity stops here, so neither the upload nor the dialog is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        if (result != null) {
            SlideUploadHelper.uploadPersonalSpace(fragment.getActivity(), draft.title, result, mode, listener);
        } else {
            // A null result means the upload step failed; the loading dialog is hidden and the
            // listener's onError is called with null.
            fragment.dismissLoadingDialog();
            if (listener != null) {
                listener.onError(null);
            }
        }
    }
}
