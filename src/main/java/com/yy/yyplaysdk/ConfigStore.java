/*
 * Thin static wrapper that routes string setting reads and writes to PrefsHelper, returning the
 * default for unset keys.
 */
package com.yy.yyplaysdk;

/**
 * String settings of the SDK's views, kept with PrefsHelper.
 */
public class ConfigStore {
    public static String get(String key, String defaultValue) {
        return PrefsHelper.getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        PrefsHelper.putString(key, value);
    }
}
