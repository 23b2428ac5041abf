/*
 * Handles the crop screen's cancel button in two steps: a press while a selection is showing
 * discards it and shows the crop button again, and a press with no selection closes the screen as
 * cancelled.
 */
package com.calnolix.apps.base.imagecrop;

import android.view.View;

import com.calnolix.apps.resources.ViewIds;
import android.app.Activity;

class CropCancelListener
  implements View.OnClickListener
{
  final CropImage cropImage;
  
  CropCancelListener(CropImage paramCropImage)
  {
    this.cropImage = paramCropImage;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.cropImage.mImageView.mHighlightViews.size() > 0)
    {
      this.cropImage.mImageView.mHighlightViews.clear();
      this.cropImage.findViewById(ViewIds.crop).setVisibility(View.VISIBLE);
      this.cropImage.mImageView.invalidate();
      return;
    }
    this.cropImage.setResult(Activity.RESULT_CANCELED);
    this.cropImage.finish();
  }
}
