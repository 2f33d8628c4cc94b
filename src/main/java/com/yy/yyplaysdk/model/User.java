/*
 * Getters only; uid reads as 0 when absent, and so does accountType, which matches none of the
 * register types 1 to 4.
 */
package com.yy.yyplaysdk.model;

/**
 * An account-server user: {"uid":42,"account":"a","password":"p","accountType":2,"cookie":"c",
 * "mobile":"13800000000"}. accountType is the register type the account was made with
 * (SdkApiClient.registerWithType: 1 phone, 2 account, 3 quick, 4 phone quick).
 */
public class User {
    private long uid;
    private String account;
    private String password;
    private int accountType;
    private String cookie;
    /**
     * mobile is text, so leading digits and formatting are kept.
     */
    private String mobile;

    public long getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getCookie() {
        return cookie;
    }

    public String getMobile() {
        return mobile;
    }
}
