/*
 * Shares a generated QR code image from the QR dialog. It builds share content from the given
 * title and the image file at qrcodePath, then opens the share popup with extra items hidden. The
 * fragment is reached through the click listener's grid helper.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.calnolix.apps.share.ShareContent;
import com.umeng.socialize.media.UMImage;

class QrShareHandler implements QRCodeDialog.ShareHandler {
	final QrCodeClickListener clickListener;

	QrShareHandler(QrCodeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void shareQRCode(String title, String qrcodePath) {
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		shareContent.setImage(new UMImage(clickListener.helper.fragment.getActivity(), qrcodePath));
		SharePopupHelper helper = new SharePopupHelper(clickListener.helper.fragment.getActivity());
		helper.setHideExtraItems(true);
		// The popup is anchored to the fragment's root view, so the fragment must still have its
		// view when sharing.
		helper.showSharePopup(clickListener.helper.fragment.getView(), shareContent);
	}
}
