package com.torvibex.app.wawaschool.common;

/**
 * Told the result of a piece of work that ran in the background.
 */
public interface DataCallback {
    void onResult(Object data);
}
