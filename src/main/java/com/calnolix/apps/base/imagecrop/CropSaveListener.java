/*
 * Handles the save button. With no save under way and a selection present, it hands off to
 * onSaveClicked. Otherwise it writes the bitmap to photopath when saving and a path is set, then
 * returns RESULT_OK with that path under the "path" extra and closes the screen.
 */
package com.calnolix.apps.base.imagecrop;

import android.content.Intent;
import android.view.View;

import com.calnolix.apps.base.SlideUtils;
import android.app.Activity;

class CropSaveListener
  implements View.OnClickListener
{
  final CropImage cropImage;
  
  CropSaveListener(CropImage paramCropImage)
  {
    this.cropImage = paramCropImage;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if ((!this.cropImage.mSaving) && (this.cropImage.mImageView.mHighlightViews.size() > 0))
    {
      this.cropImage.onSaveClicked();
    }
    else
    {
      if ((this.cropImage.mSaving) && (this.cropImage.photopath != null)) {
        SlideUtils.saveBitmap(this.cropImage.mBitmap, this.cropImage.photopath);
      }
      Intent intent = new Intent();
      intent.putExtra("path", this.cropImage.photopath);
      this.cropImage.setResult(Activity.RESULT_OK, intent);
      this.cropImage.finish();
    }
  }
}
