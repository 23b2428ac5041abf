/*
 * Shares a QR code from QRCodeDialog. It wraps the title and an image built from link in a
 * ShareContent, then shows the share popup with extra items hidden, anchored to the owner
 * fragment's view.
 */
package com.torvibex.app.wawaschool.createspace;

import com.torvibex.app.wawaschool.common.SharePopupHelper;
import com.torvibex.app.wawaschool.views.QRCodeDialog;
import com.calnolix.apps.share.ShareContent;
import com.umeng.socialize.media.UMImage;

class QRCodeShareHandler implements QRCodeDialog.ShareHandler {

	final CreateSpaceListBase owner;
	QRCodeShareHandler(CreateSpaceListBase owner){
		this.owner = owner;
	}
	
	@Override
	public void shareQRCode(String title, String link) {
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		
		UMImage umImg = new UMImage(CreateSpaceListBase.mContext, link);
		shareContent.setImage(umImg);
		SharePopupHelper helper = new SharePopupHelper(CreateSpaceListBase.mContext);
		helper.setHideExtraItems(true);
		helper.showSharePopup(owner.mFragment.getView(), shareContent);
	}
	
	
}
