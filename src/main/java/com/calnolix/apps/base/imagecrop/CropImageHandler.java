/*
 * Handler for the crop activity: a FINISH message closes the progress dialog, sets RESULT_OK and
 * finishes the activity, and other messages are ignored.
 */
package com.calnolix.apps.base.imagecrop;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {
	final CropImage cropImage;
	
	CropImageHandler(CropImage cropImage) {
		super();
		this.cropImage = cropImage;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case CropImage.FINISH:
				cropImage.closeProgressDialog();
				cropImage.setResult(Activity.RESULT_OK);
				cropImage.finish();
				break;
			default:
				break;
		}
    }
}
