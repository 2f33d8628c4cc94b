/*
 * Getters only; guid is a long, so a missing value reads as 0 rather than null.
 */
package com.yy.yyplaysdk.model;

/** A union (auth server) login: {"guid":42,"sid":"s","credit":"c"}; credit is the login cookie. */
public class UnionUserInfo {
    private long guid;
    private String sid;
    private String credit;

    public long getGuid() {
        return guid;
    }

    public String getSid() {
        return sid;
    }

    public String getCredit() {
        return credit;
    }
}
