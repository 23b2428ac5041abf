package com.torvibex.app.wawaschool.imageurl;

import android.text.TextUtils;

/**
 * Server answers name images by their path on the file server; this gives the full URL. A URL
 * that is full already comes back as it is.
 */
public class ImageUrlHelper {
    private static final String FILE_SERVER = "http://file.edu-service.example/";

    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return FILE_SERVER + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String toFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String getFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildUrl(String path) {
        return getImageUrl(path);
    }
}
