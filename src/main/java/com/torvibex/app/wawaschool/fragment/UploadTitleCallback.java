/*
 * Publish callback for uploading a resource under a user-chosen title: once the courseware upload
 * step returns a result, it uploads that result to the personal space with the stored mode and
 * listener.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.torvibex.app.wawaschool.db.DraftData;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.slide.PublishCallback;
import com.torvibex.app.wawaschool.slide.SlideUploadHelper;

class UploadTitleCallback implements PublishCallback {
    private final String title;
    private final DraftData draft;
    private final int mode;
    final PublishResourceFragment fragment;
    private final Listener listener;

    UploadTitleCallback(PublishResourceFragment fragment, String title, DraftData draft, int mode, Listener listener) {
        this.fragment = fragment;
        this.title = title;
        this.draft = draft;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onUploadResult(EditUtils.UploadCHWResult result) {
        // Returns early when the fragment has no activity.
        if (fragment.getActivity() == null) {
            return;
        }
        if (result != null) {
            // An empty title falls back to the draft's title, e.g. title "" with draft.title
            // "Lesson 3" uploads as "Lesson 3".
            String title = TextUtils.isEmpty(this.title) ? draft.title : this.title;
            SlideUploadHelper.uploadPersonalSpace(fragment.getActivity(), title, result, mode, listener);
        } else {
            // A null result means the upload step failed: the dialog is hidden and the listener's
            // onError is called with null.
            fragment.dismissLoadingDialog();
            if (listener != null) {
                listener.onError(null);
            }
        }
    }
}
