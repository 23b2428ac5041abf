/*
 * Passes messages to android.util.Log. d and debug log at debug level, log and info at info level,
 * and error at error level.
 */
package com.torvibex.app.wawaschool.common;

import android.util.Log;

/**
 * Log output of the app, by level.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
