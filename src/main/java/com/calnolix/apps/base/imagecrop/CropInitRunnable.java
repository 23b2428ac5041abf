/*
 * Second half of crop setup, posted by CropInitializer.run. It builds the default selection,
 * redraws, and when exactly one selection exists makes it the current crop with focus.
 */
package com.calnolix.apps.base.imagecrop;

class CropInitRunnable
  implements Runnable
{
  final CropInitializer initializer;
  
  CropInitRunnable(CropInitializer paramCropInitializer)
  {
    this.initializer = paramCropInitializer;
  }
  
  @Override
  public void run()
  {
    this.initializer.initHighlight();
    this.initializer.cropImage.mImageView.invalidate();
    if (this.initializer.cropImage.mImageView.mHighlightViews.size() == 1)
    {
      this.initializer.cropImage.mCrop = this.initializer.cropImage.mImageView.mHighlightViews.get(0);
      this.initializer.cropImage.mCrop.setFocus(true);
    }
  }
}
