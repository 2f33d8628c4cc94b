/*
 * Reads the display size in pixels from the context's resources, so the values swap when the
 * device rotates.
 */
package com.yy.yyplaysdk;

import android.content.Context;

/**
 * Display size in pixels, in the current orientation.
 */
public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
