package com.torvibex.app.wawaschool.net.contacts;

/**
 * Hears how a load ends: its result, or an error message, and then onFinish.
 */
public interface NetBackListener {
    void onSuccess(Object result);

    void onError(String errorMsg);

    void onFinish();
}
