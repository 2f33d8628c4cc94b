/*
 * A login request with no fields; the private constructor means it can be made only through
 * Builder.build.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * A login request; it carries nothing but its head.
 */
public class LocalLoginReq {
    private LocalLoginReq() {
    }

    public static class Builder {
        public LocalLoginReq build() {
            return new LocalLoginReq();
        }
    }
}
