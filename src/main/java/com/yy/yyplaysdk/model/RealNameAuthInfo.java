/*
 * Getters only; both status fields are ints, and a missing one reads as 0, meaning no record or a
 * hidden real-name row.
 */
package com.yy.yyplaysdk.model;

/**
 * A user's real-name record: {"authStatus":1,"isAuto":1,"realName":"n"}. authStatus 0 none,
 * 1 verified, 2 rejected; isAuto 0 hides the real-name row.
 */
public class RealNameAuthInfo {
    private int authStatus;
    private int isAuto;
    private String realName;

    public int getAuthStatus() {
        return authStatus;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public String getRealName() {
        return realName;
    }
}
