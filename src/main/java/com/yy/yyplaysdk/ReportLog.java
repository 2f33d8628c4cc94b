/*
 * Writes report SDK messages to logcat under one tag; ReportManager.setDebugMode sets
 * debugEnabled, which these methods do not read.
 */
package com.yy.yyplaysdk;

import android.util.Log;

/**
 * Log of the statistics SDK. debugEnabled additionally shows its debug toasts.
 */
public class ReportLog {
    private static final String TAG = "ReportSdk";

    public static boolean debugEnabled;

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /**
     * format is a String.format pattern filled with args.
     */
    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
