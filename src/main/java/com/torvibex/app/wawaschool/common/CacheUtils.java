/*
 * Keeps strings between runs in one private SharedPreferences file named CACHE_NAME. getCache and
 * getCachedData are other names for getString, and putCache is another name for saveCache.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text kept between runs under a key (server replies shown again before they reload).
 */
public class CacheUtils {
    private static final String CACHE_NAME = "cache";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never saved gives null.
        return getPreferences(context).getString(key, null);
    }

    public static String getCache(Context context, String key) {
        return getString(context, key);
    }

    public static String getCachedData(Context context, String key) {
        return getString(context, key);
    }

    public static void saveCache(Context context, String key, String value) {
        // commit writes synchronously before it returns. A null value removes the key, so
        // getString then gives null.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putCache(Context context, String key, String value) {
        saveCache(context, key, value);
    }
}
