package com.calnolix.apps.base;

/**
 * Represents a slide page with path and dimensions
 */
public class SlidePage {
    public String path;
    /**
     * Stays -1 when the page element has no screen_width or screen_height attribute.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
}
