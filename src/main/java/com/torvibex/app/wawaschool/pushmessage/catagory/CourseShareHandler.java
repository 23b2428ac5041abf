/*
 * Shares a generated QR-code image. The title and image path are wrapped into ShareContent, with
 * the image loaded through the helper's static context, and a share popup is then shown anchored
 * on the course fragment's view.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.views.QRCodeDialog.ShareHandler;
import com.calnolix.apps.share.ShareContent;
import com.umeng.socialize.media.UMImage;

class CourseShareHandler implements ShareHandler {
    final CourseListHelper helper;

    CourseShareHandler(CourseListHelper courseListHelper) {
        helper = courseListHelper;
    }

    @Override
    public void shareQRCode(String title, String imgPath) {
        ShareContent content = new ShareContent();
        content.setTitle(title);
        UMImage img = new UMImage(CourseListHelper.mContext, imgPath);
        content.setImage(img);
        SharePopupHelper shareHelper = new SharePopupHelper(CourseListHelper.mContext);
        shareHelper.setHideExtraItems(true);
        // helper.mFragment must be set and have a view, because the popup is anchored to that
        // view.
        shareHelper.showSharePopup(helper.mFragment.getView(), content);
    }
}
