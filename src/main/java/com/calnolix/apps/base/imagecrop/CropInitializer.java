/*
 * Creates the starting crop selection in two passes. run() captures the image view's current
 * matrix, then posts a CropInitRunnable that calls initHighlight(), which depends on that matrix.
 * initHighlight centres a rectangle on the bitmap and hands it to a new HighlightView, together
 * with the circle and aspect-ratio flags.
 */
package com.calnolix.apps.base.imagecrop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

class CropInitializer
  implements Runnable
{
  Matrix imageMatrix;
  final CropImage cropImage;
  
  CropInitializer(CropImage paramCropImage)
  {
    this.cropImage = paramCropImage;
  }
  
  final void initHighlight()
  {
    HighlightView highlightView = new HighlightView(this.cropImage.mImageView);
    int width = this.cropImage.mBitmap.getWidth();
    int height = this.cropImage.mBitmap.getHeight();
    Rect imageRect = new Rect(0, 0, width, height);
    // The initial crop area spans four fifths of the shorter side and is centred
    int size = Math.min(width, height) * 4 / 5;
    float ratio = (float) width / height;
    int cropHeight;
    int cropWidth;
    // Example: a 1000x500 bitmap gives size 400 and ratio 2.0, so the crop is 400x200 at left 300,
    // top 150. An 800x600 bitmap takes the else branch and gives 640x480 at left 80, top 60.
    if (ratio > 1.414F)
    {
      cropHeight = (int)(size / ratio);
      cropWidth = size;
    }
    else
    {
      cropWidth = (int)(ratio * size);
      cropHeight = size;
    }
    int left = (width - cropWidth) / 2;
    int top = (height - cropHeight) / 2;
    RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
    highlightView.setup(this.imageMatrix, imageRect, cropRect, this.cropImage.mCircleCrop, this.cropImage.mMaintainAspectRatio);
    this.cropImage.mImageView.add(highlightView);
  }
  
  @Override
  public void run()
  {
    this.imageMatrix = this.cropImage.mImageView.getImageMatrix();
    this.cropImage.mHandler.post(new CropInitRunnable(this));
  }
}
