/*
 * Defers one call to setImageRotateBitmapResetBase, with the bitmap and reset flag fixed at
 * construction, so the call can be posted and run later.
 */
package com.calnolix.apps.base.imagecrop;

class RotateBitmapRunnable
  implements Runnable
{
  final ImageViewTouchBase imageView;
  private final RotateBitmap bitmap;
  private final boolean resetBase;
  
  RotateBitmapRunnable(ImageViewTouchBase paramImageViewTouchBase, RotateBitmap paramRotateBitmap, boolean paramBoolean)
  {
    this.imageView = paramImageViewTouchBase;
    this.bitmap = paramRotateBitmap;
    this.resetBase = paramBoolean;
  }
  
  @Override
  public void run()
  {
    this.imageView.setImageRotateBitmapResetBase(this.bitmap, this.resetBase);
  }
}
