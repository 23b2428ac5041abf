package com.calnolix.apps.iemaker.base;

import android.graphics.Bitmap;

/**
 * Page image state. It starts with no bitmap, scale 0 and type PDF_IMAGE.
 */
class PageImage {
    int index;
    float scale;
    final SlideManager manager;
    Bitmap bitmap;
    String path = null;
    SlideManager.PAGE_TYPE type = SlideManager.PAGE_TYPE.PDF_IMAGE;

    PageImage(SlideManager manager) {
        this.manager = manager;
        this.bitmap = null;
        this.scale = 0.0f;
    }
}
