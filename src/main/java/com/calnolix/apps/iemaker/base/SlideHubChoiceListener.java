/*
 * Reacts to a SmartHub choice change by sharing the current page through the manager's
 * shareManager, with the share call picked by page type. The hub and the chosen item are not used.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.share.ChoiceItem;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.calnolix.apps.iemaker.base.widget.SmartHub.SmartHubChoiceCallback;

class SlideHubChoiceListener implements SmartHubChoiceCallback {
    final SlideManager manager;

    SlideHubChoiceListener(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChoiceChange(SmartHub hub, ChoiceItem item) {
        int pageindex = manager.pageIndex;
        // pageIndex must point into pages, because get throws otherwise, and this read happens
        // before the shareManager null check.
        PageInfo pageinfo = manager.pages.get(pageindex);
        if (manager.shareManager != null) {
            // Whiteboard and video pages are shared with the touch view's current width and
            // height. Other page types send only the path.
            if (pageinfo.type == SlideManager.PAGE_TYPE.WHITEBOARD) {
                manager.shareManager.shareWhiteboardPage(pageinfo.path, manager.touchView.getWidth(), manager.touchView.getHeight());
            } 
            else if (pageinfo.type == SlideManager.PAGE_TYPE.VIDEO) {
                manager.shareManager.shareVideoPage(pageinfo.path, manager.touchView.getWidth(), manager.touchView.getHeight());
            } else {
                manager.shareManager.sharePage(pageinfo.path);
            }
        }
    }
}
