/*
 * Writes the error to the log under tag SdkError first, so it is visible even with no subscriber,
 * then posts it under its event name.
 */
package com.yy.yyplaysdk;

import android.util.Log;

/**
 * Logs an error and posts it to the ErrorLogger subscribers of its event.
 */
public class ErrorReporter {
    public static void report(ErrorLogger.ErrorLogBuilder error) {
        Log.e("SdkError", error.event + ": " + error.message);
        SdkGlobal.eventBus.post(error.event, error);
    }
}
