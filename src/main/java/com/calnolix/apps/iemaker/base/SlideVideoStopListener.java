/*
 * Restores the slide view after the video dialog stops. It drops the manager's videoDialog, makes
 * a new ShareManager and gives it to the touch view, and redraws the current page. It then shares
 * that page by type and, while recording, records the page again before clearing its changed flag.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.share.ShareManager;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog.VideoDialogStopListener;

class SlideVideoStopListener implements VideoDialogStopListener {
    final SlideManager manager;

    SlideVideoStopListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStop() {
        manager.videoDialog = null;

        // A new ShareManager replaces the old one on every stop, and the touch view gets it only
        // when the touch view exists.
        manager.shareManager = ShareManager.create(manager.activity, manager.handler);
        if (manager.touchView != null) {
            manager.touchView.setShareManager(manager.shareManager);
        }

        // pageidx is read before showPage runs, and this same value is used for the lookup below
        // even if showPage changes pageIndex.
        int pageidx = manager.pageIndex;

        manager.showPage(manager.pageIndex);

        // The share and record steps run only when pages is non-null and not empty.
        if ((manager.pages != null) && (manager.pages.size() > 0)) {
            PageInfo pageInfo = manager.pages.get(pageidx);
            BaseUtils.log("pageSwitch", pageInfo.path);
            if (manager.shareManager != null) {
                if (pageInfo.type == SlideManager.PAGE_TYPE.WHITEBOARD) {
                    manager.shareManager.shareWhiteboardPage(pageInfo.path, manager.touchView.getWidth(),
                        manager.touchView.getHeight());
                } else if (pageInfo.type == SlideManager.PAGE_TYPE.VIDEO) {
                    manager.shareManager.shareVideoPage(pageInfo.path, manager.touchView.getWidth(),
                        manager.touchView.getHeight());
                } else {
                    manager.shareManager.sharePage(pageInfo.path);
                }

            }

            // The page is recorded again, with its current changed flag, only while the recorder is
            // in state 1.
            if ((manager.recorder != null) && (manager.recorder.getState() == 1)) {
                // Whiteboard and video pages are recorded with 0 and the touch view's width and
                // height. Other pages are recorded with only the path, 0 and the changed flag.
                if (pageInfo.type == SlideManager.PAGE_TYPE.WHITEBOARD) {
                    manager.recorder.addWhiteboard(pageInfo.path, 0, manager.touchView.getWidth(),
                        manager.touchView.getHeight(), pageInfo.changed);
                } else if (pageInfo.type == SlideManager.PAGE_TYPE.VIDEO) {
                    manager.recorder.addVideoThumbnail(pageInfo.path, pageInfo.mediaPath, 0,
                        manager.touchView.getWidth(), manager.touchView.getHeight(), pageInfo.changed);
                } else {
                    manager.recorder.addPdfPage(pageInfo.path, 0, pageInfo.changed);
                }
            }

            // changed is cleared whether or not recording ran, so the next record call sees false
            // unless something sets it again.
            pageInfo.changed = false;
        }
    }
}
