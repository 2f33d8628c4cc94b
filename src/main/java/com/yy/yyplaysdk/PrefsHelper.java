/*
 * Keeps string settings in one private SharedPreferences file reached through SdkContext.context,
 * so SdkContext.init must run before either call.
 */
package com.yy.yyplaysdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in the SDK's SharedPreferences file.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "yyplaysdk";

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, and a following getString already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return SdkContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
