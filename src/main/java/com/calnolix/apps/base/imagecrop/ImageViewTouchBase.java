package com.calnolix.apps.base.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that fits its bitmap into the view with a base matrix and keeps the user's zoom in a
 * second matrix; the image matrix is the two combined.
 */
public class ImageViewTouchBase extends ImageView {
	protected final Matrix mBaseMatrix = new Matrix();
	protected final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	protected RotateBitmap mBitmapDisplayed = null;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
	}

	/** Before the view has a size, this runs again once it is laid out. */
	public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			post(new RotateBitmapRunnable(this, bitmap, resetSupp));
			return;
		}
		mBitmapDisplayed = bitmap;
		super.setImageBitmap(bitmap.bitmap);
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		mBaseMatrix.reset();
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	protected Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Moves the image so it is centred where it is smaller than the view. */
	public void center(boolean horizontal, boolean vertical) {
		if (mBitmapDisplayed == null) {
			return;
		}
		RectF rect = new RectF(0, 0, mBitmapDisplayed.getWidth(), mBitmapDisplayed.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0, dy = 0;
		if (horizontal && rect.width() < getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		}
		if (vertical && rect.height() < getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		}
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Lets go of the bitmap, so it may be recycled. */
	public void clear() {
		mBitmapDisplayed = null;
		super.setImageBitmap(null);
	}
}
