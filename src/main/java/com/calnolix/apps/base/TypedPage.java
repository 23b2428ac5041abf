/*
 * A page that adds a type and a modified flag to SlidePage; it starts unmodified and, unless given
 * a type, as PDF_IMAGE.
 */
package com.calnolix.apps.base;

/**
 * Extended page class with type information
 */
public class TypedPage extends SlidePage {
    SlideManager.PAGE_TYPE pageType = SlideManager.PAGE_TYPE.PDF_IMAGE;
    boolean modified = false;

    public TypedPage(SlideManager.PAGE_TYPE type, String imagePath) {
        this.pageType = type;
        this.path = imagePath;
    }

    /**
     * Copies the path and screen size from a parsed page; the type keeps its PDF_IMAGE default.
     */
    public TypedPage(SlidePage basePage) {
        this.path = basePage.path;
        this.screenWidth = basePage.screenWidth;
        this.screenHeight = basePage.screenHeight;
    }
}
