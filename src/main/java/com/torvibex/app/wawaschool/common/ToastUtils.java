/*
 * Shows toasts. showToast and its aliases show, showMessage, showSuccess and showResource use
 * LENGTH_SHORT. showErrorToast, showError and showErrorMessage use LENGTH_LONG.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user: plain ones and error ones (shown longer).
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast.makeText resolves the string resource id against the context's resources.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showResource(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * Errors stay on screen longer than the plain messages above.
     */
    public static void showErrorToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showError(Context context, String msg) {
        showErrorToast(context, msg);
    }

    public static void showErrorMessage(Context context, String msg) {
        showErrorToast(context, msg);
    }
}
