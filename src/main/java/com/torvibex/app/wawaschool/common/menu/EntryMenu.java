package com.torvibex.app.wawaschool.common.menu;

import android.app.Activity;
import android.view.View;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.pojo.ShareInterface;
import com.calnolix.apps.share.ShareContent;

/**
 * The share menu of a list entry: the share popup with the entry's share content, and its
 * resource for the in-app chat.
 */
public class EntryMenu {
    private final Activity activity;

    public EntryMenu(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor, ShareInterface entry) {
        ShareContent content = entry.getShareInfo(activity);
        if (content != null) {
            content.setSharedResource(entry.getSharedResource());
            new SharePopupHelper(activity).showSharePopup(anchor, content);
        }
    }
}
