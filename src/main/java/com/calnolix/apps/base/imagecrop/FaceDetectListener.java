/*
 * Starts face detection on the crop screen and hides the crop button; the cancel listener shows it
 * again when it clears the selections.
 */
package com.calnolix.apps.base.imagecrop;

import android.view.View;

import com.calnolix.apps.resources.ViewIds;

class FaceDetectListener
  implements View.OnClickListener
{
  final CropImage cropImage;
  
  FaceDetectListener(CropImage paramCropImage)
  {
    this.cropImage = paramCropImage;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.cropImage.startFaceDetection();
    this.cropImage.findViewById(ViewIds.crop).setVisibility(View.GONE);
  }
}
