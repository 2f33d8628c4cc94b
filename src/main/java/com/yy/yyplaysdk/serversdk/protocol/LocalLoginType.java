/*
 * Gives each account type the game can be told a fixed number; Type_YY, with value 1, is the only
 * type.
 */
package com.yy.yyplaysdk.serversdk.protocol;

/**
 * The account type a login result tells the game.
 */
public enum LocalLoginType {
    Type_YY(1);

    private final int value;

    LocalLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
