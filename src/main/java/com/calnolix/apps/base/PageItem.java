/*
 * A mutable record for one page, holding its path, thumbnail, scale, index and type. The type
 * defaults to PDF_IMAGE, and the record is tied to the SlideManager that created it.
 */
package com.calnolix.apps.base;

import android.graphics.Bitmap;

/** Represents a page in the slide collection */
class PageItem {
    String path = null;
    Bitmap thumbnail = null;
    float scale = 0.0f;
    int index;
    SlideManager.PAGE_TYPE pageType = SlideManager.PAGE_TYPE.PDF_IMAGE;
    final SlideManager owner;
    
    PageItem(SlideManager slideManager) {
        this.owner = slideManager;
    }
}
