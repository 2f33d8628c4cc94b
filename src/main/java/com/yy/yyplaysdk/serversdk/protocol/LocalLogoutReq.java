/*
 * A logout request with no fields, made only through Builder.build since the constructor is
 * private.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * A logout request; it carries nothing but its head.
 */
public class LocalLogoutReq {
    private LocalLogoutReq() {
    }

    public static class Builder {
        public LocalLogoutReq build() {
            return new LocalLogoutReq();
        }
    }
}
