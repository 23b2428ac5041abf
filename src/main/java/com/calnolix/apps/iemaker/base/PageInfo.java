package com.calnolix.apps.iemaker.base;

/**
 * Per-page record. Every page starts with changed set to false.
 */
class PageInfo {
    final SlideManager manager;
    boolean changed;
    SlideManager.PAGE_TYPE type;
    String path;
    String mediaPath;

    public PageInfo(SlideManager manager, SlideManager.PAGE_TYPE pType, String filePath) {
        this.manager = manager;
        this.changed = false;
        this.type = pType;
        this.path = filePath;
    }
}
