package com.calnolix.apps.iemaker.base;

import android.graphics.Bitmap;

/**
 * Page image state. It starts with no thumbnail, scale 0 and type PDF_IMAGE.
 */
class PageImage {
    int index;
    float scale;
    final SlideManager manager;
    Bitmap thumbnail;
    String path = null;
    SlideManager.PAGE_TYPE pageType = SlideManager.PAGE_TYPE.PDF_IMAGE;

    PageImage(SlideManager manager) {
        this.manager = manager;
        this.thumbnail = null;
        this.scale = 0.0f;
    }
}
