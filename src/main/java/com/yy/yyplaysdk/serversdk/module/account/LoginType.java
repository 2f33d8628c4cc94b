/*
 * Maps each way of logging in to a fixed number that is stored with a login. It also turns a login
 * into the type recorded for the account and into the type the game is told.
 */
package com.yy.yyplaysdk.serversdk.module.account;

import com.yy.yyplaysdk.serversdk.protocol.LocalLoginType;

/** How a login was made; its value is stored in JLoginHistoryItem.loginType. */
public enum LoginType {
    LoginType_Account(1),
    LoginType_Phone(2),
    LoginType_Guest(3),
    LoginType_Cookie(4),
    LoginType_QQ(5),
    LoginType_WeiXin(6),
    LoginType_UDB(7);

    /**
     * Saved in the database, so renumbering a constant would change the meaning of rows already
     * stored.
     */
    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type recorded for an account that logged in this way from the page state: the account's
     * own type (User.accountType, its register type: 1 or 4 phone, 2 account, 3 quick/guest)
     * decides; any other type keeps this one.
     */
    public LoginType forAccountType(SourceState state, int accountType) {
        // For example, LoginType_Cookie with accountType 2 gives LoginType_Account, and with 5 it
        // stays LoginType_Cookie.
        switch (accountType) {
            case 1:
            case 4:
                return LoginType_Phone;
            case 2:
                return LoginType_Account;
            case 3:
                return LoginType_Guest;
            default:
                return this;
        }
    }

    /** The login type the game is told: every login here ends in a YY platform (union) account. */
    public LocalLoginType toLocalLoginType() {
        return LocalLoginType.Type_YY;
    }
}
