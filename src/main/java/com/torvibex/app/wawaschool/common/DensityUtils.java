package com.torvibex.app.wawaschool.common;

import android.content.Context;

/**
 * Converts sizes between dp and pixels.
 */
public class DensityUtils {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
