/*
 * Getters only; a missing authStatus stays 0, which counts as not accepted.
 */
package com.yy.yyplaysdk.model;

/** A real-name submission result: {"authStatus":1,"message":"m"}; 1 accepted, else message says why. */
public class AuthInfo {
    private int authStatus;
    private String message;

    public int getAuthStatus() {
        return authStatus;
    }

    public String getMessage() {
        return message;
    }
}
