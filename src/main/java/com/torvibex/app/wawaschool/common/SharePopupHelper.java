/*
 * Shows a bottom share popup for a piece of content and routes the chosen entry: types 0 to 3 go
 * to ShareHelper.share, and type 4 opens the contacts picker with the shared resource. The item
 * list is built lazily on the first show and rebuilt when setHideExtraItems is called after that.
 * shareContent and sharePopup are package-visible because ShareItemClickListener reads them when
 * an item is clicked.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.torvibex.app.wawaschool.fragment.PublishResourceFragment;
import com.lqwawa.apps.weike.R;
import com.calnolix.apps.share.SharePopupView;
import com.calnolix.apps.share.ShareContent;
import com.calnolix.apps.share.ShareHelper;
import com.calnolix.apps.share.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class SharePopupHelper {
    private Activity activity;
    /**
     * When this is true, only the first three entries, types 0 to 2, are offered.
     */
    private boolean hideExtraItems;
    
	private List<ShareItem> shareItems;
	ShareContent shareContent;
	SharePopupView sharePopup;
        
    private ShareHelper shareHandler;
	private AdapterView.OnItemClickListener itemClickListener =
            new ShareItemClickListener(this);

    
    public SharePopupHelper(Activity activity) {
        this.activity = activity;
        shareHandler = new ShareHelper(activity);
    }
    
    /**
     * The third argument of each item is its share type, which onShareItemSelected switches on.
     * Positions equal types only because the items are added in the order 0 to 4.
     */
    private void initShareItems() {
        shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(R.string.wechat,
                R.drawable.umeng_share_wechat_btn, 0));
        shareItems.add(new ShareItem(R.string.wxcircle,
                R.drawable.umeng_share_wxcircle_btn, 1));
        shareItems.add(new ShareItem(R.string.qq_friends,
                R.drawable.umeng_share_qq_btn, 2));
        if(!hideExtraItems) {
            shareItems.add(new ShareItem(R.string.qzone,
                    R.drawable.umeng_share_qzone_btn, 3));
            shareItems.add(new ShareItem(R.string.wawachat,
                    R.drawable.umeng_share_wawachat_btn, 4));
        }
    }
    
    public void onShareItemSelected(int position, ShareContent content) {
        // Guards against a click before any items exist and against a stale position; for example,
        // position 4 after the extras were hidden meets a 3-item list and returns.
        if (shareItems == null || shareItems.size() == 0 ||
                position >= shareItems.size()) {
            return;
        }

        ShareItem item = shareItems
                .get(position);
        if (item == null) {
            return;
        }

        switch (item.getShareType()) {
        // in-app chat: pick contacts to send the shared resource to
        case 4:
            if (content != null && content.getSharedResource() != null) {
                PublishResourceFragment.enterContactsPicker(activity, content.getSharedResource());
            }
            break;
        case 0:
        case 1:
        case 2:
        case 3:
            if (content != null) {
                shareHandler.share(item.getShareType(), content);
            }
            break;
        default:
            break;
        }
    }
    
    public void showSharePopup(View root, ShareContent content) {
        if(root != null && content != null) {
            // Kept so the click listener can pass this same content back when an item is picked.
            shareContent = content;
            // A new popup view is created on every call rather than reused.
            sharePopup = new SharePopupView(activity);
            sharePopup.setShareEnabled(true);
            if (shareItems == null) {
                initShareItems();
            }
            sharePopup.setShareItems(shareItems);
            sharePopup.setOnItemClickListener(itemClickListener);
            sharePopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setHideExtraItems(boolean hideExtraItems) {
        this.hideExtraItems = hideExtraItems;
        // Rebuilt only if the list already exists; otherwise the flag takes effect at the first
        // show. A popup that is already showing keeps the old list object.
        if (shareItems != null) {
            initShareItems();
        }
    }
}
