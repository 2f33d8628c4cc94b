/*
 * Getters only; uid here is text, while User and UnionUserInfo hold their ids as long numbers.
 */
package com.yy.yyplaysdk.model;

/**
 * A WeChat or QQ login turned into an account: {"command":0,"loginTips":"t","uid":"42",
 * "account":"a","nick":"n","logo":"http://...","sid":"s","credit":"c"}. command 0 logs in, 1 logs
 * in and shows loginTips, 2 only shows loginTips.
 */
public class ThirdLoginInfo {
    /**
     * A missing command reads as 0, which is the plain login without tips.
     */
    private int command;
    private String loginTips;
    private String uid;
    private String account;
    private String nick;
    private String logo;
    private String sid;
    private String credit;

    public int getCommand() {
        return command;
    }

    public String getLoginTips() {
        return loginTips;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getLogo() {
        return logo;
    }

    public String getSid() {
        return sid;
    }

    public String getCredit() {
        return credit;
    }
}
