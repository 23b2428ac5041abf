/*
 * Share callback of the QR-code dialog. It builds a ShareContent from the given URL and an image
 * made from the description argument. It then shows a share popup with the extra items hidden,
 * anchored at the fragment reached through the click listener and its adapter.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.calnolix.apps.share.ShareContent;
import com.umeng.socialize.media.UMImage;

class QrCodeShareHandler implements com.torvibex.app.wawaschool.views.QRCodeDialog.ShareHandler {
    final CourseQrCodeClickListener owner;

    QrCodeShareHandler(CourseQrCodeClickListener qrCodeClickListener) {
        owner = qrCodeClickListener;
    }

    public void shareQRCode(String url, String description) {
        ShareContent shareInfo = new ShareContent();
        shareInfo.setUrl(url);
        shareInfo.setImage(new UMImage(owner.owner.owner.getActivity(), description));
        SharePopupHelper shareHelper = new SharePopupHelper(owner.owner.owner.getActivity());
        shareHelper.setHideExtraItems(true);
        shareHelper.showSharePopup(owner.owner.owner.getView(), shareInfo);
    }
}
