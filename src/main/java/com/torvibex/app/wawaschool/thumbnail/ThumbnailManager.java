package com.torvibex.app.wawaschool.thumbnail;

import android.widget.ImageView;

import com.torvibex.app.wawaschool.common.ImageLoader;

/**
 * Shows the thumbnails of lists (course and resource pictures, avatars) from a URL or a file
 * path; one is shared by the app (MyApplication.getThumbnailManager).
 */
public class ThumbnailManager {
    private final ImageLoader imageLoader = new ImageLoader();

    public void displayThumbnail(String url, ImageView imageView) {
        imageLoader.display(url, null, imageView);
    }

    public void display(String url, ImageView imageView) {
        displayThumbnail(url, imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        displayThumbnail(url, imageView);
    }

    public void loadThumbnail(String url, ImageView imageView) {
        displayThumbnail(url, imageView);
    }
}
