/*
 * Every method resolves the tag through name() and writes to android.util.Log. debug logs at debug
 * level, info at info level, and e and error both at error level.
 */
package com.yy.yyplaysdk;

import android.util.Log;

/**
 * Logging over android.util.Log. A tag is a LogTag or any object, whose simple class name is
 * used.
 */
public class Logger2 {
    public static class LogTag {
        final String name;

        LogTag(String name) {
            this.name = name;
        }

        public static LogTag create(String name) {
            return new LogTag(name);
        }
    }

    public static void debug(Object tag, String message) {
        Log.d(name(tag), message);
    }

    public static void info(LogTag tag, String format, Object... args) {
        // String.format runs only when args are given, so info(tag, "100%") logs "100%" unchanged
        // instead of failing on the format.
        Log.i(tag.name, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(Object tag, String message) {
        Log.e(name(tag), message);
    }

    public static void error(Object tag, String message) {
        Log.e(name(tag), message);
    }

    private static String name(Object tag) {
        // tag must not be null; an Activity passed as tag logs under its simple class name.
        return tag instanceof LogTag ? ((LogTag) tag).name : tag.getClass().getSimpleName();
    }
}
