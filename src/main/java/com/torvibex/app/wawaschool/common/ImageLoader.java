/*
 * Shows images in ImageViews from a URL or a file path, sharing one memory cache, a two-thread
 * worker pool and a map of pending requests across all instances. display writes the wanted URL
 * for the view into sRequests, serves a cache hit at once, and otherwise sets the default image
 * and queues load on a worker. The worker caches the result and posts to the main thread, which
 * sets the bitmap only if that URL is still the view's latest request.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.mobile.netroid.Netroid;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images in ImageViews: a URL is fetched on a worker thread (through the same server
 * setting as the requests, Netroid.redirect), a path is read from the file; decoded images are
 * kept in memory. A view shows the image last asked for it, even when rows are recycled.
 */
public class ImageLoader {
    /**
     * The cache is capped at 8 MiB of bitmap bytes, not 8M entries. sizeOf counts each entry's
     * byte size, so at four bytes a pixel a 200x200 image weighs 160,000.
     */
    private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Only two loads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let views that are no longer referenced elsewhere drop out of this map.
     */
    private static final Map<ImageView, String> sRequests = new WeakHashMap<ImageView, String>();

    public void display(String url, BaseAdapter adapter, ImageView imageView) {
        display(url, adapter, imageView, 0, null);
    }

    public void displayImage(String url, BaseAdapter adapter, ImageView imageView) {
        display(url, adapter, imageView, 0, null);
    }

    public void loadImage(String url, BaseAdapter adapter, ImageView imageView) {
        display(url, adapter, imageView, 0, null);
    }

    /**
     * Shows the image of the url; defaultResId (0 for none) is shown until it has loaded and
     * stays when it cannot be loaded.
     */
    public void display(final String url, BaseAdapter adapter, final ImageView imageView,
                        int defaultResId, Activity activity) {
        if (imageView == null) {
            return;
        }
        // The URL is recorded before the cache check, so an older load still running for this
        // recycled view cannot overwrite a cache hit.
        sRequests.put(imageView, url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : sCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        // With no URL the view keeps the default image, and nothing is fetched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                sCache.put(url, bitmap);
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Suppose a view asked for A, then B, and A finishes last. The map now
                        // holds B, so A is cached but not shown.
                        if (url.equals(sRequests.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    static Bitmap load(String url) {
        // A string without "://" is treated as a local file path and decoded directly.
        if (!url.contains("://")) {
            return BitmapFactory.decodeFile(url);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Netroid.redirect(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                // A non-200 answer yields null, so the view keeps its default image.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a bad URL or a decode error, yields null instead of throwing.
            return null;
        }
    }
}
