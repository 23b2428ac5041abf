package com.calnolix.apps.base;

import android.graphics.Bitmap;

/** Holds a bitmap */
class BitmapHolder {
    public Bitmap bitmap = null;
}
