/*
 * Shares a QR code produced by QRCodeDialog: it builds share content from the given URL and the
 * image file path and opens a share popup on the list fragment's root view.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.calnolix.apps.share.ShareContent;
import com.umeng.socialize.media.UMImage;

class QRShareHandler implements QRCodeDialog.ShareHandler {
    final QRCodeClickListener owner;

    QRShareHandler(QRCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void shareQRCode(String url, String imagePath) {
        ShareContent shareContent = new ShareContent();
        shareContent.setUrl(url);
        // The image is loaded from the local path handed in by the dialog, using the fragment's
        // activity as context.
        shareContent.setImage(new UMImage(owner.adapter.fragment.getActivity(), imagePath));
        SharePopupHelper sharePopupHelper = new SharePopupHelper(owner.adapter.fragment
                .getActivity());
        // The popup is told to hide its extra items before it is shown, so only the URL and image
        // are offered for sharing.
        sharePopupHelper.setHideExtraItems(true);
        sharePopupHelper.showSharePopup(owner.adapter.fragment.getView(), shareContent);
    }
}
