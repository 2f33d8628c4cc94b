/*
 * Holds one static helper that records an automatic login in SdkStatistics.
 */
package com.yy.yyplaysdk;

/**
 * Login helpers.
 */
public class LoginUtil {
    /** Called before a stored account logs in by itself: counts the auto login. */
    public static void prepareAutoLogin() {
        SdkStatistics.clickAutoLogin();
    }
}
