/*
 * Lets the user crop and straighten the image named by the "path" intent extra. onCreate decodes
 * it with SlideUtils.decodeBitmap, shows it in a CropImageView and gives the discard, save and
 * crop buttons listeners that call back here. onSaveClicked cuts out the highlight's rectangle
 * and, given four corner points, warps that quad onto an upright rectangle, then puts the result
 * in the view and in mBitmap.
 */
package com.calnolix.apps.base.imagecrop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.LayoutIds;
import com.calnolix.apps.resources.ViewIds;
import com.osastudio.apps.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends BaseActivity {
	static final int SHOW_PROGRESS = 0;
	static final int FINISH = 1;

	CropImageView mImageView;
	Bitmap mBitmap;

	final Handler mHandler = new CropImageHandler(this);

	boolean mWaitingToPick;
	boolean mCircleCrop = false;

	HighlightView mCrop;

	private ProgressDialog mProgressDialog = null;
	String photopath;
	public static final String KEY_PATH = "path";
	boolean mMaintainAspectRatio = true;
	boolean mSaving = false; // Whether the "save" button is already clicked.

	Paint mCropPaint = null;
	/**
	 * Ratio between the two output sides in onSaveClicked's warp: the shorter averaged side is
	 * kept and the longer one is made this many times it.
	 */
	final static float DEFAULT_OUTPUT_WH_RATIO = 1.414F;

	final synchronized void closeProgressDialog() {
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	final void onSaveClicked() {
		// mSaving blocks a second press from cropping again, and without a highlight there is
		// nothing to crop.
		if (mCrop == null || mSaving) {
			return;
		}

		mSaving = true;
        Rect r = mCrop.getCropRect();
        int width = r.width();
        int height = r.height();
        int outWidth = width;
        int outHeight = height;
        
        // The first pass copies the highlight's bounding rectangle one to one into an RGB_565
        // bitmap, which has no alpha.
        Bitmap croppedImage = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(croppedImage);
        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(mBitmap, r, dstRect, null);
        PointF[] p = mCrop.getCornerPoints();
        
        if (p != null) {
            // Corners are shifted by the rectangle's left and top into croppedImage's coordinates,
            // whose origin is that corner.
            float[] src = new float[] {
                    p[0].x - r.left, p[0].y - r.top,
                    p[1].x - r.left, p[1].y - r.top,
                    p[2].x - r.left, p[2].y - r.top,
                    p[3].x - r.left, p[3].y - r.top,
            };
            float w1 = p[1].x - p[0].x;
            float w2 = p[2].x - p[3].x;
            float h1 = p[3].y - p[0].y;
            float h2 = p[2].y - p[1].y;
            // Opposite edges are averaged, then the ratio is forced. Corners (10,10), (110,10),
            // (110,210), (10,210) give 100 by 200; width is shorter, so height becomes 141.4 and
            // the output is 100 by 141. A 300 by 200 quad becomes 282 by 200.
            w1 = (w1 + w2) / 2; 
            h1 = (h1 + h2) / 2; 
            if (w1 < h1) {
            	h1 = w1 * DEFAULT_OUTPUT_WH_RATIO;
            } else {
            	w1 = h1 * DEFAULT_OUTPUT_WH_RATIO;
            }
            float[] dst = new float[] {
                    0, 0,
                    w1, 0,
                    w1, h1,
                    0, h1,
            };
            
            Matrix m = new Matrix();
            // Four point pairs give setPolyToPoly a perspective mapping from the quad's corners to
            // the rectangle's corners.
            m.setPolyToPoly(src, 0, dst, 0, src.length / 2);
            final Bitmap bmpOut = Bitmap.createBitmap((int)w1, (int)h1, Bitmap.Config.RGB_565);
            Canvas canvasOut = new Canvas(bmpOut);
            // mCropPaint's contrast filter is applied only here, so a crop without corner points
            // keeps its colours.
            canvasOut.drawBitmap(croppedImage, m, mCropPaint);
            croppedImage.recycle();
            croppedImage = bmpOut;
        }

		mImageView.clear();
		mBitmap.recycle();
		mImageView.setImageBitmapResetBase(croppedImage, true);
		mImageView.center(true, true);
		mImageView.mHighlightViews.clear();
		// mBitmap now refers to the result, since the old full image has already been recycled.
		mBitmap = croppedImage;
	}

	private boolean saveCropToFile(Bitmap croppedImage) {
		boolean result = false;
		File cropFile = new File(photopath);
		FileOutputStream fout  = null;
		try {
			fout = new FileOutputStream(cropFile);
			if (fout != null) {
				// Writes a JPEG at quality 75 over the file at photopath, replacing the source
				// image. An IOException from opening or closing the file returns false.
				croppedImage.compress(Bitmap.CompressFormat.JPEG, 75, fout);
			}
			fout.close();
			result = true;
		} catch (final IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	private void setupCropPaint(float saturation){
		if(mCropPaint == null)
			mCropPaint = new Paint(Paint.DITHER_FLAG);
		ColorMatrix matrix = new ColorMatrix();
		float contrast = saturation + 1.0F;
		// Contrast is set around mid-gray. With saturation 1 the gain is 2 and the offset -127.5,
		// so a channel value of 127.5 stays put while 200 maps to 272.5 and clamps to 255. Alpha
		// passes through unchanged.
		float tran = (0.5F - 0.5F * contrast) * 255.0F;
		matrix.set(new float[] {
				contrast, 		0, 				0, 				0,	tran,
				0, 				contrast, 		0, 				0,	tran,
				0, 				0, 				contrast, 		0,	tran,
				0, 				0, 				0, 				1,	0,
		});
		mCropPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

    Runnable mRunFaceDetection = new CropInitializer(this);

	final void startFaceDetection() {

		if (isFinishing()) {
			return;
		}
		mRunFaceDetection.run();
	}

	/** here we creat the crop thumbnail */
	public static Bitmap transform(Matrix scaler, Bitmap source,
			int targetWidth, int targetHeight, boolean scaleUp) {
		Bitmap b1 = null;
		final int deltaX = source.getWidth() - targetWidth;
		final int deltaY = source.getHeight() - targetHeight;
		// Without scale-up, a source smaller than the target in either dimension is not enlarged.
		// It is copied, centred, onto a blank target-sized bitmap: source 100x50 and target 80x80
		// copy the source region (10,0,90,50) into the destination (0,15,80,65).
		if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
			b1 = Bitmap.createBitmap(targetWidth, targetHeight,	Bitmap.Config.ARGB_8888);
			// compute source rectangle
			Canvas c = new Canvas(b1);
			
			final int deltaXHalf = Math.max(0, deltaX / 2);
			final int deltaYHalf = Math.max(0, deltaY / 2);
			Rect src = new Rect(
					deltaXHalf,
					deltaYHalf,
					Math.min(targetWidth, source.getWidth()) + deltaXHalf,
					Math.min(targetHeight, source.getHeight()) + deltaYHalf);

			// compute dest rectangle
			final int dstX = (targetWidth - src.width()) / 2;
			final int dstY = (targetHeight - src.height()) / 2;
			Rect dst = new Rect(dstX, dstY, targetWidth - dstX, targetHeight
					- dstY);
			c.drawBitmap(source, src, dst, null);
		} else {
			final float src_w_h = (float) source.getWidth()/(float) source.getHeight();
			final float dst_w_h = (float) targetWidth/(float) targetHeight;
			
			// scale only when the size differs noticeably from the target
			Matrix m = null;
			// The source is scaled to cover the target, matching height when it is relatively
			// wider and width otherwise. Factors from 0.9 to 1.0 are skipped and the excess is
			// cropped: source 200x100 to target 100x100 has scale 1.0, so no matrix is built and
			// the centred region starting at x 50 is taken.
			if (src_w_h > dst_w_h) {
				float scale = targetHeight / (float) source.getHeight();
				if (scale < 0.9F || scale > 1.0F) {
					scaler.setScale(scale, scale);
					m = scaler;
				}
			} else {
				float scale = targetWidth / (float) source.getWidth();
				if (scale < 0.9F || scale > 1.0F) {
					scaler.setScale(scale, scale);
					m = scaler;
				}
			}
			
			Bitmap b2;
			if (m != null) {
				b2 = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
			} else {
				b2 = source;
			}
			
			final int deltaXHalf = Math.max(0, b2.getWidth() - targetWidth) / 2;
			final int deltaYHalf = Math.max(0, b2.getHeight() - targetHeight)/ 2;
			
			b1 = Bitmap.createBitmap(b2, deltaXHalf, deltaYHalf, targetWidth,
					targetHeight);
			// createBitmap can return b2 itself when the region covers all of it, so only a
			// separate intermediate bitmap is recycled.
			if (b2 != source && b2 != b1) {
				b2.recycle();
			}
		}
		return b1;
	}

	protected boolean getCropBitmap() {
		// Always returns true; callers check mBitmap for null to detect a failed decode, as
		// onCreate does.
		Bitmap resizeBmp = SlideUtils.decodeBitmap(photopath, 1280, 800);
		mBitmap = resizeBmp;
		return true;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		setContentView(LayoutIds.cropimage);

		mImageView = (CropImageView) findViewById(ViewIds.image);
		photopath = getIntent().getStringExtra(KEY_PATH);
		mMaintainAspectRatio = false;
		setupCropPaint(1.0F);

		getCropBitmap();
		if (mBitmap == null) {
			finish();
		} else {
			mImageView.setImageBitmapResetBase(mBitmap, true);
			if (mImageView.getScale() == 1F) {
				mImageView.center(true, true);
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			findViewById(ViewIds.discard).setOnClickListener(
					new CropCancelListener(this));
			findViewById(ViewIds.save).setOnClickListener(
					new CropSaveListener(this));
			findViewById(ViewIds.crop).setOnClickListener(
					new FaceDetectListener(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
