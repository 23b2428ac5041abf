package com.calnolix.apps.base.imagecrop;

import android.graphics.Bitmap;

/**
 * A bitmap to show; its size is the size the image view fits.
 */
class RotateBitmap {
	final Bitmap bitmap;

	RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	int getWidth() {
		return bitmap.getWidth();
	}

	int getHeight() {
		return bitmap.getHeight();
	}
}
