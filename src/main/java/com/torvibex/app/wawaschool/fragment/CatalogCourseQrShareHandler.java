/*
 * Shares a QR code produced by the dialog: the link and the image file at filePath go into one
 * ShareContent, shown in a share popup anchored on the course fragment's view. It reaches the
 * fragment through the click listener and then that listener's adapter.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.calnolix.apps.share.ShareContent;
import com.umeng.socialize.media.UMImage;

class CatalogCourseQrShareHandler implements QRCodeDialog.ShareHandler {
	final CatalogCourseQrCodeClickListener owner;
	CatalogCourseQrShareHandler(CatalogCourseQrCodeClickListener owner) {
	  this.owner = owner;
	}

	@Override
	public void shareQRCode(String link, String filePath) {
		ShareContent shareContent = new ShareContent();
		shareContent.setUrl(link);
		shareContent.setImage(new UMImage(owner.owner.courseFragment
				.getActivity(), filePath));
		SharePopupHelper sharePopupHelper = new SharePopupHelper(
				owner.owner.courseFragment.getActivity());
		// The popup's extra items are hidden for this QR share.
		sharePopupHelper.setHideExtraItems(true);
		sharePopupHelper.showSharePopup(owner.owner.courseFragment
						.getView(), shareContent);
	}
}
