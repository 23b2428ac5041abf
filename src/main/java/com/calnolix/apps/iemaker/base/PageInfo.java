package com.calnolix.apps.iemaker.base;

/**
 * Per-page record. Every page starts with loaded set to false.
 */
class PageInfo {
    final SlideManager manager;
    boolean loaded;
    SlideManager.PAGE_TYPE pageType;
    String path;
    String title;

    public PageInfo(SlideManager manager, SlideManager.PAGE_TYPE pType, String filePath) {
        this.manager = manager;
        this.loaded = false;
        this.pageType = pType;
        this.path = filePath;
    }
}
