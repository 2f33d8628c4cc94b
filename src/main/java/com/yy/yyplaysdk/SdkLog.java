/*
 * Thin forwarders: each call passes its tag and message unchanged to the Logger2 method of the
 * same level, so SdkLog adds nothing but the Tag type.
 */
package com.yy.yyplaysdk;

/**
 * The SDK core's log calls, written through Logger2.
 */
public class SdkLog {
    public static class Tag extends Logger2.LogTag {
        Tag(String name) {
            super(name);
        }

        public static Tag of(String name) {
            return new Tag(name);
        }
    }

    public static void debug(Tag tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void info(Tag tag, String message) {
        Logger2.info(tag, message);
    }

    public static void error(Tag tag, String message) {
        Logger2.error(tag, message);
    }
}
